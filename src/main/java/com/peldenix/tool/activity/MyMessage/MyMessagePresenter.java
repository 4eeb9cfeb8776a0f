/*
 * Loads the person record for the message screen and reports the sign-in to the analytics agent.
 * fetchPersonInfo first checks the shared UserInfoManager cache. A fetched result is shown, stored
 * back in that cache and then reported by student number. The constructor attaches the presenter
 * to the view, so it must be built before the view needs it.
 */
package com.peldenix.tool.activity.MyMessage;

import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.umeng.analytics.MobclickAgent;

/**
 * Fetches person info when none is stored or the stored one has no real name. Otherwise it only
 * reports the stored student number.
 */
public class MyMessagePresenter implements MyMessageContract.Presenter {
    private MyMessageContract.View view;

    public MyMessagePresenter(MyMessageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void fetchPersonInfo() {
        PersonInfo personInfo = UserInfoManager.getInstance().getPersonInfo();
        // A network request is made when nothing is cached or the cached info has no real name.
        if (personInfo == null || personInfo.getPersonInfo().getReal_name() == null) {
            ApiClient.getInstance()
                    .fetchPersonInfo()
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ErrorSubscriber<PersonInfo>(view.getContext()) {
                        @Override
                        public void onDone() {

                        }

                        @Override
                        public void onResult(PersonInfo personInfo) {
                            // The result is shown before it is cached, and then the student number
                            // from that same result is reported.
                            view.showPersonInfo(personInfo);
                            UserInfoManager.getInstance().setPersonInfo(personInfo);
                            MobclickAgent.onProfileSignIn(personInfo.getPersonInfo().getStudent_number());
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A failure is only printed, so the view keeps whatever it showed
                            // before.
                            t.printStackTrace();
                        }
                    });
        } else {
            // When the cached record is used, only the sign-in is reported and no request is made.
            MobclickAgent.onProfileSignIn(personInfo.getPersonInfo().getStudent_number());
        }

    }
}
