/*
 * Pairs the view and presenter of the library-password screen: the presenter submits a password,
 * and the view reports the outcome and supplies the lifecycle that the request binds to.
 */
package com.peldenix.tool.activity.SetLibPsw;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class SetLibPswContract {
    interface View extends BaseView<Presenter>{
        void showPasswordError();
        void showSuccess();

        com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider();
    }

    interface Presenter extends BasePresenter {
        void setPassword(String password);
    }
}
