package com.peldenix.tool.activity.WebPage;

import android.net.Uri;

import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;

class WebPageViewModel implements WebPageContract.WebPageView {
    private String url;
    private WebPageContract.WebPagePresenter presenter;
    private Official.OfficialCollectionBean officialBean = null;
    private News.NewsCollectionBean newsBean = null;
    private int type;

    public WebPageViewModel(WebPageContract.WebPagePresenter presenter, int type, String url) {
        // Delegates with a null official bean, so getTitle falls back to the url's host.
        this(presenter, type, url, null);
    }

    WebPageViewModel(WebPageContract.WebPagePresenter presenter, int type, String url, Official.OfficialCollectionBean officialBean) {
        this.type = type;
        this.url = url;
        this.officialBean = officialBean;
        this.presenter = presenter;

        // Runs inside the constructor, so the presenter holds this object before a subclass
        // constructor or the five-argument constructor has finished.
        presenter.attachView(this);
    }

    WebPageViewModel(WebPageContract.WebPagePresenter presenter, int type, String url, Official.OfficialCollectionBean officialBean, News.NewsCollectionBean newsBean) {
        this(presenter, type, url, officialBean);
        // Set after the delegated constructor has already attached this object, so for a moment
        // the presenter holds a view whose news bean is still null.
        this.newsBean = newsBean;
    }


    @Override
    public void onAttach() {

    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Official.OfficialCollectionBean getOfficialBean() {
        return officialBean;
    }

    @Override
    public String getTitle() {
        return officialBean != null ? officialBean.getTitle() : Uri.parse(getUrl()).getHost();
    }

    @Override
    public News.NewsCollectionBean getNewsBean() {
        return newsBean;
    }

    @Override
    public int getType() {
        return type;
    }
}
