package com.peldenix.tool.activity.BookDetail;

import com.peldenix.tool.module.internet.Model.Book;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;

/**
 * 图书详情Presenter
 */
public class BookDetailPresenter implements BookDetailContract.Presenter {
    private BookDetailContract.View view;

    public BookDetailPresenter(BookDetailContract.View view) {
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
                    // Nothing to do here: showBookDetail closes the dialog, or onResult and
                    // onFailure do when there is nothing to show.
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(Book item) {
                        if (item != null) {
                            // Only a response with exactly one detail is shown. Zero or several
                            // details leave the screen unfilled and close the loading dialog.
                            if (item.getBookDetail().size() == 1) {
                                view.showBookDetail(item.getBookDetail().get(0));
                            } else {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                    }
                });
    }


}
