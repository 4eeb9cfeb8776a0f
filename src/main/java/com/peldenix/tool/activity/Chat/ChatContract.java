/*
 * Defines how the chat view and presenter cooperate. The presenter loads and sends messages and
 * drives the view's message list, pull-refresh indicator and loading flag. getLifecycleProvider
 * exposes the fragment so the presenter can tie its requests to the fragment's lifecycle.
 */
package com.peldenix.tool.activity.Chat;

import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

class ChatContract {

    interface ChatView extends BaseView<ChatPresenter> {

        RxFragment getLifecycleProvider();

        void showMessages(ChatRecordWithSB messages);

        void setLoadingMore(boolean isLoading);

        void stopRefresh();

        void showOlderMessages(ChatRecordWithSB messages);
    }

    interface ChatPresenter extends BasePresenter {

        void sendMessage(int id, String content);

        void loadLatest();

        void loadOlder();

    }
}
