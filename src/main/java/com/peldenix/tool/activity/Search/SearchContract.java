/*
 * Declares the search screen's view and presenter contracts, which add nothing to the base view
 * and presenter interfaces.
 */
package com.peldenix.tool.activity.Search;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

class SearchContract {

    interface SearchContractView extends BaseView<SearchContractPresenter> {

    }

    interface SearchContractPresenter extends BasePresenter {

    }

}
