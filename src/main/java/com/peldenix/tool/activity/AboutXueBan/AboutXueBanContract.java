package com.peldenix.tool.activity.AboutXueBan;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * 关于页面MVP契约接口
 */

class AboutXueBanContract {

    /**
     * Presenter extends BaseView and is implemented by the fragment. View2 extends BasePresenter
     * and is implemented by the presenter.
     */
    interface Presenter extends BaseView<View2> {

    }

    interface View2 extends BasePresenter {

    }

}
