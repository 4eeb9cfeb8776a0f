package com.peldenix.tool.activity.SleepTalk.TalkLine;

import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

/**
 * Contract between TalkLineFragment and TalkLinePresenter for the paged post list.
 */
class TalkLineContract {
    interface TalkListPresenter extends BasePresenter {
        // load page.
        void loadPage(int currentPage);

        // like or unlike a post
        void likeTalk(int position,
                      int postId,
                      boolean isLike);

        // refresh the list
        void onRefresh(SpringView springView);

        // get the next page
        boolean loadNextPage();

        // cancel the load request.
        void cancelRequest();
    }

    interface TalkListView extends BaseView<TalkListPresenter> {
        /**
         * The fragment returns itself here.
         */
        RxFragment getLifecycleProvider();

        // show all.
        void showPosts(List<Posts.PostsBean> data);

        // add page
        void appendPosts(List<Posts.PostsBean> data, boolean hasMore);

        void setHasMore(boolean hasMore);

        // show loading
        void showRefreshing();

        // clear posts
        void clearPosts();

        // hide loading
        void hideRefreshing();

        // show footer
        void showEndFooter();

        // show load more progress bar.
        void showLoadingFooter();

        /**
         * start uses this count: 0 means the list is empty, so cache and page 0 are loaded.
         */
        int getPostCount();

        // update item
        void onLikeChanged(int position);
    }
}
