package com.peldenix.tool.activity.AboutXueBan;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * 关于页面MVP契约接口
 */

class AboutXueBanContract {

    /**
     * View extends BaseView and is implemented by the fragment. Presenter extends BasePresenter
     * and is implemented by the presenter.
     */
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }

}
