/*
 * Pairs the home screen's view with its presenter; the view only needs to supply a `Context`,
 * through `BaseView`.
 */
package com.peldenix.tool.activity.Index;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class IndexContract {
    interface View  extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
