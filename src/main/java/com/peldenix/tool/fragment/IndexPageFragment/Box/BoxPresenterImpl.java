/*
 * Loads the aggregate page data for a BoxView. start runs two cache-backed requests once, guarded
 * by the view's loading flag. refresh fills the horizontal collection strip and loadMore fills the
 * grouped box list. resolveUnionId fetches a union id for a subscribed tool and hands it to
 * showUnionWebPage. Each request kind keeps its own Subscription, which is cancelled before a new
 * one starts, and every request is scheduled by RxSchedulers and bound to the view activity's
 * lifecycle.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import android.widget.Toast;

import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Exception.EndOfListInSubscriptionException;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;

import io.rx_cache.Reply;

import rx.Subscription;

/**
 * 聚合页面的 Presenter 类
 *
 */

public class BoxPresenterImpl implements BoxContract.BoxPresenter {

    private BoxContract.BoxView view ;

    private Subscription refreshSubscription ;
    private Subscription loadMoreSubscription ;

    private Subscription unionIdSubscription ;

    /**
     * Obtained in start, so refresh and loadMore need start to have run once.
     */
    private CacheManager officialService ;

    public BoxPresenterImpl(BoxContract.BoxView view){
        this.view = view ;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        officialService = CacheManager.getInstance();
        // The flag stays true after the first start, so later calls, one per page visibility, skip
        // fetching; reloads call refresh and loadMore directly.
        if (!view.isLoadingMore()){
            refresh(false);
            loadMore(false);
            view.setLoadingMore(true);
        }
    }

    @Override
    public void resolveUnionId(final Official.OfficialCollectionBean collectionBean){
        // Cancelling first means only the last tapped tool can open a web page.
        cancelUnionId();
        unionIdSubscription = ApiClient.getInstance().fetchOfficialUnionId(collectionBean.getId())
                .compose(RxSchedulers.applySchedulers())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(new ErrorSubscriber<OfficialUnionId>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(OfficialUnionId officialUnionId) {
                        view.showUnionWebPage(officialUnionId.getUnionId(),collectionBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure only shows a short toast; no page opens.
                        Toast.makeText(view.getContext(), "获取 Union ID 失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void refresh(boolean updateFirst) {
        cancelRefresh();
        // refresh and loadMore differ only in the third argument (2 here, 1 in loadMore).
        // updateFirst is false on the first load and true on reloads.
        refreshSubscription = officialService.getOfficial(-1, 0,
                2, 2, 2,updateFirst)
                .compose(RxSchedulers.applySchedulers()).compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(new ErrorSubscriber<Reply<Official>>(view.getContext()) {
                    @Override
                    public void onDone() {
                        // Completion here only hides the loading view; the pull-to-refresh
                        // indicator is stopped by loadMore's completion or by either failure.
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(Reply<Official> officialReply) {
                        view.showCollectionList(officialReply.getData());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.stopRefreshing();
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadMore(boolean updateFirst) {
        cancelLoadMore();
        loadMoreSubscription = officialService.getOfficial(-1, 0,
                1, 2, 2,updateFirst)
                .compose(RxSchedulers.applySchedulers()).compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(new ErrorSubscriber<Reply<Official>>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.hideLoading();
                        view.stopRefreshing();
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(Reply<Official> officialReply) {
                        view.showBoxList(officialReply.getData());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.stopRefreshing();
                        view.hideLoading();
                        throwable.printStackTrace();
                        // On EndOfListInSubscriptionException the same request is issued again
                        // with updateFirst false, replacing this subscription via cancelLoadMore.
                        if (throwable instanceof EndOfListInSubscriptionException){
                            loadMore(false);
                        }
                    }
                });
    }

    /**
     * Unsubscribes only a live subscription; a null or finished one is left alone, so calling this
     * before any request has no effect.
     */
    public void cancelLoadMore(){
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()){
            loadMoreSubscription.unsubscribe();
        }
    }

    /**
     * Same guard for the refresh request, so a late result from a replaced refresh never reaches
     * the view.
     */
    public void cancelRefresh(){
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }
    }

    /**
     * Same guard for the union id request, called by resolveUnionId before each new lookup.
     */
    public void cancelUnionId(){
        if (unionIdSubscription != null && !unionIdSubscription.isUnsubscribed()){
            unionIdSubscription.unsubscribe();
        }
    }
}
