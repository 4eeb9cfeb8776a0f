/*
 * Pairs the person info view with its presenter; neither interface adds members to its base type.
 */
package com.peldenix.tool.activity.PersonInfo;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

class PersonInfoContract {
    interface View extends BaseView<Presenter>{

    }

    interface Presenter extends BasePresenter{

    }
}
