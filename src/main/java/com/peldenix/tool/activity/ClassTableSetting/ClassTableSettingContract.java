package com.peldenix.tool.activity.ClassTableSetting;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * Class Table Setting Contract , just for format
 */
public class ClassTableSettingContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }

}
