package com.peldenix.tool.activity.ChatList;

import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

class ChatListContract {
    interface Presenter extends BasePresenter {
        void loadChatList(boolean force);
    }

    interface View extends BaseView<Presenter> {

        void showChatList(ChatList chatList);

        void showLoading(boolean show);

        void setDataLoaded(boolean loaded);

        RxFragment getLifecycleProvider();
    }

}
