/*
 * Loads the collection list through the cache manager and deletes entries through the API client,
 * reporting results to the view. The constructor registers the presenter on the view, so creating
 * it is enough to connect the two. Each request is bound to the fragment's lifecycle and runs with
 * the shared schedulers. A successful delete reloads the list with refresh set to true.
 */
package com.peldenix.tool.activity.Collect;

import android.widget.Toast;

import com.peldenix.tool.R;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.module.internet.Model.Official.OfficialCollect;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;

import io.rx_cache.Reply;

public class CollectPresenter implements CollectContract.Presenter {

    private CollectContract.View view;

    public CollectPresenter(CollectContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadCollections(false);
    }

    /**
     * 删除指定资讯收藏
     * @param newsCollection 资讯收藏
     */
    @Override
    public void deleteCollection(CollectedNews.NewsCollectionBean newsCollection) {
        // The delete reuses the collect request: every field of the entry is passed back, together
        // with the fixed arguments 0 and "del".
        ApiClient.getInstance().fetchOfficialCollect(newsCollection.getId(),
                newsCollection.getUrl(),
                newsCollection.getImageUrl(), 0, "del",
                newsCollection.getTitle(),
                newsCollection.getCreatedAt(),
                newsCollection.getOfficialTitle(),
                newsCollection.getOfficialImage())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<OfficialCollect>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(OfficialCollect officialCollect) {
                        // Only a non-null reply counts as success. It shows a toast and reloads
                        // with refresh set to true, so the list is fetched again rather than
                        // served as before.
                        if (officialCollect != null) {
                            Toast.makeText(view.getContext(), R.string.collection_delete, Toast.LENGTH_SHORT).show();
                            loadCollections(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public void loadCollections(boolean refresh) {
        CacheManager.getInstance().getCollectedNews(refresh)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Reply<CollectedNews>>(view.getContext()) {
                    @Override
                    public void onDone() {
                        // Ends the pull-to-refresh animation started by onRefresh.
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(Reply<CollectedNews> newsCollectionReply) {
                        // Assumes the reply carries data; the view replaces its whole list with
                        // these entries.
                        view.showCollections(newsCollectionReply.getData().getNewsCollection());
                        // Stops onStart from triggering another load.
                        view.setDataLoaded(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
