/*
 * Stores the view and hands itself to it through setPresenter as soon as it is constructed.
 * onStart does nothing.
 */
package com.peldenix.tool.activity.ChangeWeek;

public class ChangeWeekPresenterImpl implements ChangeWeekContract.ChangeWeekPresenter {
    private ChangeWeekContract.ChangeWeekView view;

    public ChangeWeekPresenterImpl(ChangeWeekContract.ChangeWeekView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }
}
