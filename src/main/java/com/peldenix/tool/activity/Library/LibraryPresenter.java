/*
 * Loads the borrowed-books list for the library view, preferring a file cache and falling back to
 * the network. `start` fills an empty list from the cache when one exists and fetches otherwise,
 * while `onRefresh` always fetches. Each fetch is bound to the fragment's lifecycle and delivered
 * on the main thread. It writes the response to the cache before replacing the view's list, and it
 * resets the refresh indicator on completion or failure.
 */
package com.peldenix.tool.activity.Library;

import com.google.gson.Gson;
import com.peldenix.tool.module.File.FileCache;
import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;

import rx.functions.Action1;

public class LibraryPresenter implements LibraryContract.Presenter {

    private LibraryContract.View view;

    private boolean firstLoad = true;

    public LibraryPresenter(LibraryContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The cache holds `info.toString()` under `CACHE_BORROW_MSG`. `readCache` parses that text
     * with Gson as a `BorrowInfo`, so `toString` must produce JSON in that shape.
     */
    private void saveCache(BorrowInfo info) {
        FileCache.save(FileCache.getCacheDir(view.getContext(), "CACHE"),
                info.toString(),
                "CACHE_BORROW_MSG");
    }

    @Override
    public void start() {
        // Does nothing when books are already shown. With 0 books and a cache present, the cached
        // list is shown without a request; with no cache, the indicator is stopped and a fetch
        // starts.
        if (view.getBookCount() <= 0) {
            BorrowInfo info = readCache();
            if (info != null) {
                view.showBooks(info.borrowInfo);
            } else {
                view.stopRefreshing();
                fetchBorrowInfo();
            }
        }
    }

    @Override
    public void onRefresh() {
        fetchBorrowInfo();
    }


    public BorrowInfo readCache() {
        String cache = FileCache.read(FileCache.getCacheDir(view.getContext(), "CACHE"), "CACHE_BORROW_MSG");
        // Returns null when nothing was cached, which makes `start` fetch from the network.
        if (cache == null) {
            return null;
        } else {
            return new Gson().fromJson(cache, BorrowInfo.class);
        }
    }

    public void fetchBorrowInfo() {
        ApiClient.getInstance().fetchBorrowInfo()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.<BorrowInfo>mainThread())
                .doOnNext(new Action1<BorrowInfo>() {
                    @Override
                    public void call(BorrowInfo borrowInfo) {
                        saveCache(borrowInfo);
                    }
                })
                .subscribe(new ErrorSubscriber<BorrowInfo>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.resetRefreshState();
                    }

                    @Override
                    public void onResult(BorrowInfo borrowInfo) {
                        // Clearing first makes the fetched list replace, not extend, what was
                        // shown.
                        view.clearBooks();
                        view.showBooks(borrowInfo.borrowInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The refresh indicator is reset on failure as well as on completion, so a
                        // failed pull does not leave it spinning.
                        view.resetRefreshState();
                        e.printStackTrace();
                    }
                });
    }
}
