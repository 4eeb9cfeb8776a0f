/*
 * Declares the two sides of the web page screen: WebPageView supplies the page's url, title, type
 * and its optional official and news beans, and WebPagePresenter receives that view through
 * BaseView.
 */
package com.peldenix.tool.activity.WebPage;

import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class WebPageContract {
    interface WebPageView extends BasePresenter {
        String getUrl();
        Official.OfficialCollectionBean getOfficialBean();
        String getTitle();
        News.NewsCollectionBean getNewsBean();
        int getType();
    }

    interface WebPagePresenter extends BaseView<WebPageView> {
    }
}
