/*
 * Declares the view and presenter roles for the course detail screen; neither adds methods to its
 * base.
 */
package com.peldenix.tool.activity.CourseItem;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class CourseItemContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
