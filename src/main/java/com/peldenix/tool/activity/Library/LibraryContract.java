/*
 * Defines the calls between the borrowed-books screen and its presenter: the view exposes list,
 * refresh-indicator and lifecycle operations, and the presenter reacts to start and
 * pull-to-refresh.
 */
package com.peldenix.tool.activity.Library;

import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class LibraryContract {
    interface View extends BaseView<Presenter> {

        /**
         * Returns the fragment itself. LibraryPresenter calls bindToLifecycle() on it to build its fetch chain.
         */
        RxFragment getLifecycleProvider();

        void showBooks(List<BorrowInfo.BorrowBook> bookList);

        void clearBooks();

        /**
         * Ends the pull-to-refresh animation after a reload has been issued. `resetRefreshState`
         * is the call used when a request finishes or fails.
         */
        void stopRefreshing();

        /**
         * The presenter treats 0 as "nothing shown yet" and only then loads from cache or network.
         */
        int getBookCount();

        void resetRefreshState();
    }

    interface Presenter extends BasePresenter {

        void onRefresh();

    }
}
