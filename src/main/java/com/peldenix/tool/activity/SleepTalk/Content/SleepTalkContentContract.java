/*
 * Declares the view and presenter interfaces for the post-detail screen. The presenter loads a
 * post, sends comments and likes. It reports back only through the view's show and hide calls,
 * getPosition and toggleLike.
 */
package com.peldenix.tool.activity.SleepTalk.Content;

import com.peldenix.tool.module.internet.Model.Forum.PostContent;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class SleepTalkContentContract {

    interface SleepTalkView extends BaseView<SleepTalkPresenter> {

        /**
         * The presenter composes its requests with this provider's bindToLifecycle, tying each
         * request to the fragment.
         */
        com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider();

        void showComments(PostContent data);

        void showLoading();

        void showHeader(PostContent data);

        void hideLoadingDelayed();

        void hideLoading();

        void hideKeyboard();

        /**
         * Returns -1 when the screen was opened without a list position. The presenter checks this
         * to decide whether to call showHeader.
         */
        int getPosition();

        /**
         * Flips the current like state and count. The presenter calls it after a failed like
         * request to undo the optimistic change.
         */
        void toggleLike();
    }


    interface SleepTalkPresenter extends BasePresenter {

        void loadPost(int postId);

        void sendComment(int id, String html);

        /**
         * doLike true requests a like and false requests an unlike.
         */
        void likePost(int id, boolean doLike);
    }


}
