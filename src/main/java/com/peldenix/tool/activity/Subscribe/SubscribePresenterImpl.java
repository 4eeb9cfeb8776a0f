/*
 * Drives an official account's news list keyed by a union id. start sends three separate requests:
 * one for the official's info, one for the union id used in news links and one for the first news
 * page. News pages come from the cache manager by a start id. lastId holds the id of the last
 * loaded item and becomes the start id of the next page, while "0" means the first page. An
 * end-of-list or cache error turns off load-more and shows the end footer.
 */
package com.peldenix.tool.activity.Subscribe;

import android.widget.Toast;

import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Exception.EndOfListInSubscriptionException;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialInfo;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.MultiNewsNode;

import io.rx_cache.Reply;
import io.rx_cache.RxCacheException;

import java.util.ArrayList;
import java.util.List;

class SubscribePresenterImpl implements SubscribeContract.Presenter {

    /**
     * The fragment also reads this to size its load-more pages.
     */
    public static int PAGE_SIZE = 10;

    private List<News.NewsCollectionBean> newsList;

    private String unionId;

    private SubscribeContract.View view;

    private Official.OfficialCollectionBean official;

    /**
     * Cursor for the next page; "0" asks for the first page.
     */
    private String lastId = "0";

    SubscribePresenterImpl(SubscribeContract.View view, String unionId) {
        this.unionId = unionId;
        this.view = view;
        this.newsList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    private void loadUnionId() {
        ApiClient.getInstance().fetchOfficialUnionId(unionId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<OfficialUnionId>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(OfficialUnionId officialIdWrapper) {
                        // The view wires item clicks only once this id arrives.
                        view.setUnionId(officialIdWrapper.getUnionId());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Toast.makeText(view.getContext(),"获取 Union ID 失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void start() {
        // The three requests run in parallel and can finish in any order; clicks and the title
        // each wait on their own result.
        loadOfficialInfo();
        loadUnionId();
        loadNews("0",false);
    }

    public void loadNews(final String startId, final boolean evictProvidedCache) {
        CacheManager.getInstance().getNews(unionId,PAGE_SIZE,startId,evictProvidedCache)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Reply<News>>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(Reply<News> newsReply) {
                        List<MultiNewsNode> nodes = new ArrayList<>();
                        for (News.NewsCollectionBean newsCollectionBean : newsReply.getData().getNewsCollection()) {
                            nodes.add(new MultiNewsNode(newsCollectionBean.getType(),newsCollectionBean));
                        }
                        // A first-page load replaces the list, and later pages are appended.
                        if (startId.equals("0")) view.getAdapter().getData().clear();
                        // Example: a page whose last item has id "58" sets lastId to "58", which
                        // the next loadMore uses as its start id.
                        SubscribePresenterImpl.this.lastId = nodes.get(nodes.size() - 1).getData().getId();
                        view.getAdapter().addData(nodes,true);
                        view.hideLoading();
                        // A first page served without eviction is fetched once more with eviction,
                        // so the cached page shows first and is then replaced. The second call
                        // passes true, so it does not repeat.
                        if (startId.equals("0") && !evictProvidedCache) loadNews("0",true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // These two errors mean there are no more pages, so load-more is turned
                        // off and the end footer is shown. Other errors only stop the spinner.
                        if (e instanceof EndOfListInSubscriptionException || e instanceof RxCacheException) {
                            view.getAdapter().setLoadMoreEnabled(false);
                            view.showEndFooter();
                        }
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadMore() {
        // Next pages always evict the cache and start after the last loaded item.
        loadNews(lastId,true);
    }


    @Override
    public void refresh() {
        // Reloads the first page with the cache evicted and removes the end footer.
        loadNews("0",true);
        view.hideEndFooter();
    }

    @Override
    public void loadOfficialInfo() {
        ApiClient.getInstance().fetchOfficialInfo(unionId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<OfficialInfo>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(OfficialInfo officialInfo) {
                        // Stored for getOfficial, which returns null until this request succeeds.
                        official = officialInfo.getOfficial();
                        view.setTitle(officialInfo.getOfficial().getTitle());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(view.getContext(), "获取公众号信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public Official.OfficialCollectionBean getOfficial() {
        return official;
    }
}
