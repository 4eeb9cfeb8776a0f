/*
 * Fetches the history of one conversation with a fixed partner and sends messages to them. Every
 * history request goes through fetchHistory, which applies RxSchedulers and binds the request to
 * the fragment's lifecycle. loadLatest replaces the view's list and sets its loading flag.
 * loadOlder prepends rows and releases the pull-refresh on completion or failure. Both store in
 * lastMessageId the first nonzero message id of each result, and loadOlder sends that value as its
 * start id.
 */
package com.peldenix.tool.activity.Chat;

import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.module.internet.Model.Chat.ChatTo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.utils.logger.Logger;

import rx.Observable;
import rx.functions.Action1;

/**
 * Loads and sends messages for one conversation. lastMessageId tracks the start point for
 * loadOlder().
 */
class ChatPresenterImpl implements ChatContract.ChatPresenter {

    private ChatContract.ChatView view;
    /**
     * The partner id passed to every history request. It keeps the -1 default only until the
     * constructor runs.
     */
    private int targetId = -1;
    /**
     * This stays -1 until a result contains a nonzero id, so a loadOlder call before then sends -1
     * as its start id.
     */
    private int lastMessageId = -1;

    ChatPresenterImpl(ChatContract.ChatView view, int targetId) {
        this.view = view;
        this.targetId = targetId;
        view.setPresenter(this);
    }

    /**
     * loadLatest calls this with ("down", 20, 0) and loadOlder with ("up", 20, lastMessageId). The
     * results stop arriving once the fragment's bound lifecycle ends.
     */
    public Observable<ChatRecordWithSB> fetchHistory(String direction, int number, int startId) {
        return ApiClient.getInstance()
                .fetchChatRecords(direction, targetId, number, startId)
                .compose(RxSchedulers.applySchedulers())
                .compose(view.getLifecycleProvider().bindToLifecycle());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void sendMessage(int to, String message) {
        Logger.debug(message);
        ApiClient.getInstance()
                .fetchChatTo(to, message)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        new ErrorSubscriber<ChatTo>(view.getContext()) {
                            @Override
                            public void onDone() {
                            }

                            @Override
                            public void onResult(ChatTo data) {
                                Logger.info(data.toString());
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                e.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void loadLatest() {
        // Requests 20 messages in the down direction, starting from id 0.
        fetchHistory("down", 20, 0)
                .doOnNext(new Action1<ChatRecordWithSB>() {
                    @Override
                    public void call(ChatRecordWithSB chatRecordWithSB) {
                        // Scans the messages in list order and stops at the first nonzero id. For
                        // ids [0, 57, 58], lastMessageId becomes 57. doOnNext runs before
                        // onResult, so the value is stored before the view updates.
                        for (ChatRecordWithSB.MessagesBean beanItem : chatRecordWithSB.getMessages()) {
                            if (beanItem.getId() != 0) {
                                lastMessageId = beanItem.getId();
                                break;
                            }
                        }
                    }
                })
                .subscribe(new ErrorSubscriber<ChatRecordWithSB>(view.getContext()) {
                    @Override
                    public void onDone() {
                    }

                    @Override
                    public void onResult(ChatRecordWithSB data) {
                        if (data != null) {
                            view.showMessages(data);
                        }
                        // Set even when data is null, so later KeyValueEvent deliveries stop
                        // calling loadLatest().
                        view.setLoadingMore(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void loadOlder() {
        // Requests 20 messages in the up direction, starting from the id saved by the previous
        // result.
        fetchHistory("up", 20, lastMessageId)
                .doOnNext(new Action1<ChatRecordWithSB>() {
                    @Override
                    public void call(ChatRecordWithSB chatRecordWithSB) {
                        // Same update as in loadLatest, so each older page moves the start id for
                        // the next pull.
                        for (ChatRecordWithSB.MessagesBean beanItem : chatRecordWithSB.getMessages()) {
                            if (beanItem.getId() != 0) {
                                lastMessageId = beanItem.getId();
                                break;
                            }
                        }
                    }
                })
                .subscribe(new ErrorSubscriber<ChatRecordWithSB>(view.getContext()) {
                    @Override
                    public void onDone() {
                        // onDone and onFailure both call stopRefresh, so the pull header is
                        // released on either path.
                        view.stopRefresh();
                    }

                    @Override
                    public void onResult(ChatRecordWithSB data) {
                        // A null result inserts nothing, but the refresh still ends through onDone
                        // or onFailure.
                        if (data != null) {
                            view.showOlderMessages(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.stopRefresh();
                    }
                });
    }
}
