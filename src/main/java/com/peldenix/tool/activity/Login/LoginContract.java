/*
 * Declares the contract between the login screen and its presenter. The view reports results,
 * re-enables its inputs and exposes its activity for lifecycle binding; the presenter starts a
 * login from an account and a password.
 */
package com.peldenix.tool.activity.Login;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class LoginContract {
    interface LoginView extends BaseView<LoginPresenter> {
        void onLoginResult(boolean result);

        void enableInputs();
        CurrentLoginActivity getActivity();
    }

    interface LoginPresenter extends BasePresenter {
        void performLogin(String info,String psw);
    }
}
