/*
 * Declares the contract between the aggregate page fragment and its presenter. The presenter
 * fetches data and reports back through the show methods, the loading and refresh hooks and a
 * loading flag. getLifecycleProvider supplies the activity whose lifecycle bounds each request.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * 聚合页面的契约类
 *
 */

public class BoxContract {
    public interface BoxView extends BaseView<BoxPresenter>{

        void showBoxList(Official official);

        void showUnionWebPage(String unionId,Official.OfficialCollectionBean collectionBean);

        void setLoadingMore(boolean isLoadingMore);

        boolean isLoadingMore();

        void stopRefreshing();

        void showCollectionList(Official official);

        void hideLoading();

        com.trello.rxlifecycle.components.support.RxAppCompatActivity getLifecycleProvider() ;
    }

    public interface BoxPresenter extends BasePresenter{

        void resolveUnionId(Official.OfficialCollectionBean collectionBean);

        void refresh(boolean updateFirst);

        void loadMore(boolean updateFirst);
    }
}
