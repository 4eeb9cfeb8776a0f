package com.peldenix.tool.activity.Collect;

import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

class CollectContract {
    /**
     * The fragment implements this; showCollections replaces the whole displayed list.
     */
    interface View extends BaseView<Presenter> {

        void showCollections(List<CollectedNews.NewsCollectionBean> newsCollectionBeen);

        /**
         * 隐藏数据加载图标
         */
        void hideLoading();

        /**
         * The fragment returns itself; the presenter calls bindToLifecycle() on the result and chains it into
         * every request.
         */
        RxFragment getLifecycleProvider();

        /**
         * 标记是否已经加载数据
         * @param loaded 是否
         */
        void setDataLoaded(boolean loaded);
    }

    /**
     * start() is expected to do the first, non-forced load.
     */
    interface Presenter extends BasePresenter {

        /**
         * 加载收藏列表
         * @param refresh 是否刷新
         */
        void loadCollections(boolean refresh);

        /**
         * 删除指定的收藏
         * @param newsCollection 要删除的收藏信息
         */
        void deleteCollection(CollectedNews.NewsCollectionBean newsCollection);
    }
}
