/*
 * Declares both sides of the search screen. The view clears results, appends pages, ends loading
 * and hides the loading dialog. The presenter searches by text and page, pages forward and cancels
 * the running request.
 */
package com.peldenix.tool.activity.SearchBook;

import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

public class SearchBookContract {
    interface SearchBookContractView extends BaseView<SearchBookContractPresenter> {

        void clearResults();

        void addResults(List<SearchBook.SearchResultBean.ResultBean> list,boolean hasMore);

        void finishLoading();

        void hideLoading();
    }

     interface SearchBookContractPresenter extends BasePresenter {
        void search(String text,int page);

        void loadNextPage();

        void cancelRequest();

    }

}
