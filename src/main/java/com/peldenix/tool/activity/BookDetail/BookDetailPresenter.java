package com.peldenix.tool.activity.BookDetail;

import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;

/**
 * 图书详情Presenter
 */
public class BookDetailPresenter implements BookDetailContract.View2 {
    private BookDetailContract.Presenter view;

    public BookDetailPresenter(BookDetailContract.Presenter view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadBook(String bookId) {

        // The request chain takes the fragment's lifecycle provider before its result is scheduled
        // back to the view.
        ApiClient
                .getInstance()
                .fetchBook(bookId)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ErrorSubscriber<Book>(view.getContext()) {
                    // Nothing to do here, because the fragment closes its own dialog.
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(Book item) {
                        if (item != null) {
                            // Only a response with exactly one detail is shown. A null item, or
                            // zero or several details, leaves the screen unfilled.
                            if (item.getBookDetail().size() == 1) {
                                view.showBookDetail(item.getBookDetail().get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged here.
                        e.printStackTrace();
                    }
                });
    }


}
