/*
 * Declares both sides of the send screen: the presenter takes the text and a delay flag, and the
 * view supplies a lifecycle to bind requests to, hides the loading dialog and closes its screen.
 */
package com.peldenix.tool.activity.SleepTalk.SendMessage;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class SendMsgContract {
    interface SendMsgPresenter extends BasePresenter {
        void sendMessage(String content, boolean delay);
    }

    interface SendMsgView extends BaseView<SendMsgPresenter> {
        RxFragment getLifecycleProvider();

        void dismissLoading();

        void finishActivity();
    }

}
