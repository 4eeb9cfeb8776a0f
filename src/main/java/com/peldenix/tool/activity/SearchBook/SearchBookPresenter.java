/*
 * Runs book searches for the search view and keeps the paging state: keyword, current page and
 * whether more pages exist. search cancels any running request, stores the keyword and page, and
 * subscribes to the API call. A result clears the list on page 1, updates hasMore from next_page
 * and appends the items. loadNextPage repeats the stored keyword with the next page number, and
 * cancelRequest unsubscribes the one request that is kept.
 */
package com.peldenix.tool.activity.SearchBook;

import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.utils.logger.Logger;

import rx.Subscription;

public class SearchBookPresenter implements SearchBookContract.SearchBookContractPresenter {

    private SearchBookContract.SearchBookContractView view;
    /**
     * Holds only the latest request, because each search cancels the previous one before replacing
     * it.
     */
    private Subscription subscription;

    /**
     * Starts at page 1 with more pages expected and no keyword, so loadNextPage does nothing until
     * a first search sets a keyword.
     */
    private int page = 1;
    private boolean hasMore = true;
    private String keyword="";

    public SearchBookPresenter(SearchBookContract.SearchBookContractView view) {
        this.view = view;
        // Hands itself to the view so the view's listeners can call back into it.
        view.setPresenter(this);

    }


    @Override
    public void start() {

    }



    @Override
    public void search(String text, int page) {
        // Cancelling first stops an older page's result from arriving after the new request
        // starts.
        cancelRequest();
        this.keyword=text;
        this.page=page;
        subscription=ApiClient.getInstance().searchBook(text,page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<SearchBook>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(SearchBook searchBook) {
                        Logger.info(searchBook.toString());
                        // Page 1 means a fresh search, so old results are dropped before the new
                        // ones are added.
                        if (SearchBookPresenter.this.page==1){
                            view.clearResults();
                        }
                        // hasMore changes only on "none" (false) or when next_page equals page+1
                        // (true). Any other value, nextPage staying -1, leaves it as it was.
                        // Example: page 2 with next_page "3" keeps loading.
                        int nextPage=-1;
                        // next_page is "none" on the last page, else the number of the next page
                        if (searchBook.getSearchResult().getNext_page().equals("none")){
                            SearchBookPresenter.this.hasMore=false;
                        }
                        else {
                            try {
                            nextPage=Integer.parseInt(searchBook.getSearchResult().getNext_page());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (nextPage==SearchBookPresenter.this.page+1){
                            SearchBookPresenter.this.hasMore=true;
                        }}

                        // For example, page 3 with next_page "none" sets hasMore to false. The
                        // items are then added as the last page, and finishLoading adds the end
                        // footer.
                        if (SearchBookPresenter.this.hasMore){
                            view.addResults(searchBook.getSearchResult().getResult(),true);
                        }
                        else {
                            view.addResults(searchBook.getSearchResult().getResult(),false);
                            view.finishLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // The failed page was not shown, so the next load asks for it again.
                        SearchBookPresenter.this.page--;
                        // The footer and dialog are handled here as well, because no result will
                        // call them.
                        view.finishLoading();
                        view.hideLoading();
                    }
                });

    }



    @Override
    public void loadNextPage() {
        // The earlier request is cancelled even when no new one starts.
        cancelRequest();
        // Nothing loads before the first search or once hasMore is false. Otherwise page goes up
        // before the call, so page 2 requests page 3 and the stored page matches the request.
        if (!keyword.equals("")) {
            if (hasMore)
                search(keyword,++page);
        }
    }

    @Override
    public void cancelRequest() {
        // Does nothing when no request was made or the last one has already ended or been
        // cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();

        }
    }
}
