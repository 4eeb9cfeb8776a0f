/*
 * Performs the login request for the login screen and reports the outcome back to the view.
 * performLogin sends the school from UserSession, with the account and password, to the user
 * service. It composes the stream with a scheduling helper and the activity's lifecycle, then
 * handles the answer in an ErrorSubscriber. A response with a token fills UserSession and
 * UserInfoManager and sets the push alias before reporting success; an empty token or an error
 * reports failure.
 */
package com.peldenix.tool.activity.Login;

import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.internet.Exception.AccountOrPswException;
import com.peldenix.tool.module.internet.Model.RegisterToken;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;

class LoginPresenterImpl implements LoginContract.LoginPresenter {

    LoginContract.LoginView view;

    LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void performLogin(String account, String psw) {

        ApiClient.getInstance().getUserService()
                .register(UserSession.getSchool(), account, psw)
                .compose(RxSchedulers.io())
                .compose(view.getActivity().bindToLifecycle())
                .subscribe(new ErrorSubscriber<RegisterToken>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.enableInputs();
                    }

                    @Override
                    public void onResult(RegisterToken result) {
                        // A null or empty token counts as a failed login, and no session values
                        // are stored.
                        if (!TextUtils.isEmpty(result.getToken())) {
                            UserSession.setTerm(result.getTerm());
                            UserSession.setUserToken(result.getToken());
                            UserSession.setLoginToken(result.getLoginToken());
                            UserSession.setXuebanId(result.getPersonInfo().getId());
                            // The user id is turned into a string with every dash removed before
                            // it becomes the JPush alias; for example "ab-12" becomes "ab12".
                            String tagAndAlias = String.valueOf(result.getPersonInfo().getUser_id()).replace("-", "");
                            UserInfoManager.getInstance().setPersonInfo(result.getPersonInfo());
                            JPushInterface.setAlias(view.getContext(), tagAndAlias, null);
                            view.onLoginResult(true);

                        } else {
                            view.onLoginResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.onLoginResult(false);
                        // Only an AccountOrPswException gets the wrong account or password toast
                        // here; other errors report failure with no toast from this method.
                        if(throwable instanceof AccountOrPswException){
                            Toast.makeText(view.getContext(), "账号或密码错误", Toast.LENGTH_SHORT).show();
                        }
                        view.enableInputs();
                        throwable.printStackTrace();
                    }
                });
    }
}
