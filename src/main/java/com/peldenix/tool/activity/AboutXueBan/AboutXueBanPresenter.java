package com.peldenix.tool.activity.AboutXueBan;

/**
 * 关于页面MVP Presenter实现类
 */

class AboutXueBanPresenter implements AboutXueBanContract.View2 {

    private AboutXueBanContract.Presenter view;

    /**
     * Hands itself to the fragment through setPresenter right away.
     */
    AboutXueBanPresenter(AboutXueBanContract.Presenter view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {

    }

}
