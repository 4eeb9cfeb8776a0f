/*
 * Defines how the message screen and its presenter talk. The view supplies a lifecycle-bound
 * fragment and displays person info, and the presenter fetches that info.
 */
package com.peldenix.tool.activity.MyMessage;

import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class MyMessageContract {
    interface View extends BaseView<Presenter> {
        /**
         * The presenter binds its network request to this fragment's lifecycle.
         */
        com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider();
        void showPersonInfo(PersonInfo personInfo);

    }

    interface Presenter extends BasePresenter {
        void fetchPersonInfo();
    }


}
