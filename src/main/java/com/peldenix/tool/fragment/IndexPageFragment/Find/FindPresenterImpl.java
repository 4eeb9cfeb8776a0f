/*
 * Presenter for the find page: its constructor attaches it to the view through setPresenter, and
 * start does nothing.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Find;

@SuppressWarnings("ALL")
public class FindPresenterImpl implements FindContract.FindPresenter {

    private FindContract.FindView view;

    public FindPresenterImpl(FindContract.FindView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
