/*
 * Sends a composed message to the server and reports back to the view. On success it broadcasts an
 * ExitEvent, hides loading and closes the screen; on failure it only hides loading, so the text
 * stays for another try.
 */
package com.peldenix.tool.activity.SleepTalk.SendMessage;

import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ExitEvent;
import com.peldenix.tool.module.internet.Model.Forum.SendMsg;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;

public class SendMsgPresenterImpl implements SendMsgContract.SendMsgPresenter {
    private SendMsgContract.SendMsgView view;

    public SendMsgPresenterImpl(SendMsgContract.SendMsgView view) {
        this.view = view;
        // Registration happens in the constructor, so creating the object is enough to wire it to
        // the view.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendMessage(String content, boolean delay) {
        ApiClient.getInstance()
                .sendMsg(content, delay)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<SendMsg>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(SendMsg sendMsg) {
                        // Posted before the screen closes; the list screen listens for it and
                        // reloads from its first page.
                        EventBusHolder.getBus().post(new ExitEvent());

                        view.dismissLoading();
                        view.finishActivity();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.dismissLoading();
                    }
                });
    }
}
