/*
 * Minimal presenter for the profile screen: it attaches itself to the view on construction, and
 * start does nothing.
 */
package com.peldenix.tool.activity.MineMsg;

public class MineMsgPresenterImpl implements MineMsgContract.MineMsgPresenter {

    private MineMsgContract.MineMsgView view;

    public MineMsgPresenterImpl(MineMsgContract.MineMsgView view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
