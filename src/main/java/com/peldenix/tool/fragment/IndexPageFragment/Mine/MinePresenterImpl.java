/*
 * Presenter for the mine page: its constructor registers it on the view through setPresenter, and
 * start is empty.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Mine;

@SuppressWarnings("ALL")
public class MinePresenterImpl implements MineContract.MinePresenter {

    private MineContract.MineView view;

    public MinePresenterImpl(MineContract.MineView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
