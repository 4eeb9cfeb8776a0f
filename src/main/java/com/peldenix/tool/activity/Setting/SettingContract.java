/*
 * View and presenter contract for the settings screen; it adds no methods of its own to the base
 * interfaces.
 */
package com.peldenix.tool.activity.Setting;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class SettingContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
