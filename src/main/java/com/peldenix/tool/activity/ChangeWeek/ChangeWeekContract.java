/*
 * Pairs the week-change view and presenter interfaces. Neither adds members beyond its base type.
 */
package com.peldenix.tool.activity.ChangeWeek;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class ChangeWeekContract {

    interface ChangeWeekView extends BaseView<ChangeWeekPresenter> {
    }

    interface ChangeWeekPresenter extends BasePresenter {
    }

}
