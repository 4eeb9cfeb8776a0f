package com.peldenix.tool.activity.ChatList;

import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;

import io.rx_cache.Reply;

import rx.Subscription;

class ChatListPresenter implements ChatListContract.Presenter {

    private ChatListContract.View view;
    private Subscription subscription;

    ChatListPresenter(ChatListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void cancelSubscription() {
        if (subscription == null) return;

        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void start() {
        loadChatList(false);
        view.setDataLoaded(true);
    }

    @Override
    public void loadChatList(final boolean force) {
        cancelSubscription();

        subscription = CacheManager
                .getInstance()
                .getChatList(force)
                .compose(RxSchedulers.ioToMain())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(new ErrorSubscriber<Reply<ChatList>>(view.getContext()) {
                    @Override
                    public void onDone() {

                        view.showLoading(false);

                    }

                    @Override
                    public void onResult(Reply<ChatList> chatListReply) {

                        view.showChatList(chatListReply.getData());
                        view.showLoading(false);
                        // load cache and network
                        if (!force)
                            loadChatList(true);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

}
