/*
 * Declares what BookDetailPresenter drives on the fragment: showing one detail, closing the
 * loading dialog, and supplying the RxFragment whose lifecycle ends the load request.
 */
package com.peldenix.tool.activity.BookDetail;

import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 图书详情MVP接口
 */
public class BookDetailContract {
    interface View extends BaseView<Presenter>{
        void showBookDetail(Book.BookDetailBean detail);
        void hideLoading();
        RxFragment getLifecycleProvider();
    }

    interface Presenter extends BasePresenter{
        void loadBook(String bookId);
    }
}
