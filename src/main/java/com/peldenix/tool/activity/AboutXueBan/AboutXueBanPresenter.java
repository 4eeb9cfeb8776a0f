/*
 * Holds the about view and registers itself on it through setPresenter at construction; start does
 * nothing.
 */
package com.peldenix.tool.activity.AboutXueBan;

/**
 * 关于页面MVP Presenter实现类
 */

class AboutXueBanPresenter implements AboutXueBanContract.Presenter {

    private AboutXueBanContract.View view;

    AboutXueBanPresenter(AboutXueBanContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {

    }

}
