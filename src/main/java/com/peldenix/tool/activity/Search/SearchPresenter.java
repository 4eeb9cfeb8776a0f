/*
 * Registers itself with the view on construction and does nothing when started; the search logic
 * lives in SearchActivity.
 */
package com.peldenix.tool.activity.Search;

public class SearchPresenter implements SearchContract.SearchContractPresenter {

    private SearchContract.SearchContractView view;

    public SearchPresenter(SearchContract.SearchContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
