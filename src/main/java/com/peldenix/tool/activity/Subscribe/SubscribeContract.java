/*
 * Pairs the news list presenter and view. The view asks for pages, refreshes and the official's
 * info. The presenter writes pages straight into the view's adapter and switches the title, end
 * footer, spinner and item clicks.
 */
package com.peldenix.tool.activity.Subscribe;

import com.peldenix.tool.adapter.MultiNewsAdapter;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class SubscribeContract {

    interface Presenter extends BasePresenter{

        void loadMore();

        void refresh();

        void loadOfficialInfo();

        Official.OfficialCollectionBean getOfficial();
    }

    interface View extends BaseView<Presenter>{

        MultiNewsAdapter getAdapter();

        void setTitle(String title);

        void hideEndFooter();

        void setUnionId(String unionId);

        void showEndFooter();

        void hideLoading();
    }

}
