/*
 * Shows a book search screen with a title bar, a search box and a paged result list. Pressing
 * search hides the keyboard, shows a loading dialog and asks the presenter for page 1. Scrolling
 * to the end asks for the next page, and the presenter answers through clearResults, addResults,
 * finishLoading and hideLoading. Emptying the box with backspace or forward delete, or with the
 * box's right button, clears the list and installs the load-end view as the loading view. Tapping
 * a result opens its detail route by book id.
 */
package com.peldenix.tool.activity.SearchBook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.SearchBookAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.internet.Model.SearchBook;
import com.peldenix.tool.utils.KeyboardUtils;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.RightClickListener;
import com.peldenix.tool.views.View.SearchView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class SearchBookFragment extends com.trello.rxlifecycle.components.support.RxFragment implements SearchBookContract.SearchBookContractView {


    @Bind(R.id.search_book_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.search_book_edit)
    SearchView mSearchView;

    @Bind(R.id.search_book_title)
    TitleBar mTitleBar;
    /**
     * Starts with an empty LinkedList. clearSearch and clearResults empty this list in place, and
     * addResults appends to it.
     */
    private SearchBookAdapter adapter;
    /**
     * Set by the presenter's constructor through setPresenter. onStart checks it for null, but the
     * listeners and onDestroy use it without a check.
     */
    private SearchBookContract.SearchBookContractPresenter presenter;


    /**
     * Load-end view, inflated on first use by attachLoadEndView or showLoadEndView and then reused
     * both as footer and as loading view.
     */
    private View loadEndView;
    /**
     * Created once in initViews. A search shows it, and hideLoading dismisses it.
     */
    private LoadingDialog loadingDialog;


    public static SearchBookFragment newInstance() {

        // The empty bundle only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();

        SearchBookFragment fragment = new SearchBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(){
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The right title button closes the host activity.
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }
        });
        loadingDialog=new LoadingDialog();
        // Makes the keyboard offer a search action, which the editor listener below handles.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only backspace on an already empty box clears the search. Returning false lets
                // the key still reach the box, so normal deleting keeps working.
                if (keyCode==KeyEvent.KEYCODE_DEL&&mSearchView.getText().toString().length()==0)
                {
                    clearSearch();
                    showLoadEndView();
                }
                return false;
            }
        });

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard search action or on a hardware Enter key. The null
                // check is needed because soft keyboard actions can arrive with no key event.
                if (actionId==EditorInfo.IME_ACTION_SEARCH||event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    // A hardware Enter comes as key down and key up; only the down searches.
                    if (event!=null&&event.getAction()!=KeyEvent.ACTION_DOWN){
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(getActivity());

                    // An empty box only hides the keyboard and sends no request. Every new search
                    // starts again at page 1.
                    if (mSearchView.getText().toString().length()>0){
                        loadingDialog.show(getFragmentManager(),"");
                        presenter.search(mSearchView.getText().toString(),1);
                    }
                    return true;
                }
                    else if (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_FORWARD_DEL
                            &&mSearchView.getText().toString().length()==0){
                    // Forward delete on an empty box clears the search the same way backspace does
                    // in the key listener.
                    clearSearch();
                    showLoadEndView();
                    return true;
                }
                return false;

            }
        });
        mSearchView.setRightListener(new RightClickListener() {
            @Override
            public void onRightClick(EditText clickView) {
                // The box's right button clears the text and the list whatever the current text
                // is.
                clearSearch();
                showLoadEndView();
            }
        });

        adapter=new SearchBookAdapter(getContext(),new LinkedList<SearchBook.SearchResultBean.ResultBean>());
        adapter.openLoadAnimation(1);
        adapter.setPageSize(10);
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the presenter call to a later pass of the main thread instead of
                // running it inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadNextPage();
                    }
                });
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                SearchBook.SearchResultBean.ResultBean bean= (SearchBook.SearchResultBean.ResultBean) adapter.getItem(position);
                // Builds the detail route from the tapped result's book id and opens it.
                Routers.open(getContext(), RouteUrls.routerUrl(RouteUrls.bookDetailUrl(bean.getBook_id())));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This local view is the no-result placeholder. It is separate from the loadEndView field,
        // which holds the load-end footer.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(), mRecyclerView, R.mipmap.img_noresult, R.string.no_search_result);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

    }

    private void clearSearch(){
        // Only the box and the list are cleared here. The presenter keeps its keyword and page, so
        // a later loadNextPage still pages the previous search.
        mSearchView.setText("");
        // The list is cleared and refreshed only when it holds data.
        if (adapter.getDataSize() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }
    private View createLoadEndView() {
        // The list's parent supplies layout params, and false keeps the view unattached until the
        // adapter adds it.
        return LayoutInflater.from(getContext()).inflate(R.layout.refresh_loading_end,
                (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void clearResults() {
        // Clears the list in place without a notify call. On page 1 the presenter calls addResults
        // right after this with the new items.
        adapter.getData().clear();
    }

    @Override
    public void setPresenter(SearchBookContract.SearchBookContractPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void addResults(List<SearchBook.SearchResultBean.ResultBean> list, boolean hasMore) {
        // hasMore goes to the adapter with the page. The presenter passes false for the last page.
        adapter.addData(list,hasMore);
    }

    @Override
    public void finishLoading() {
        // Ends the adapter's loading state and then adds the load-end footer. The presenter calls
        // this on the last page and after a failed request.
        adapter.loadComplete();
        attachLoadEndView();
    }

    @Override
    public void hideLoading() {
        Logger.debug("dismiss");
        // Dismisses only once initViews has created the dialog.
        if (loadingDialog!=null)
            loadingDialog.dismiss();
    }

    public void attachLoadEndView(){
        // The footer is inflated once and reused on each call.
        if (loadEndView == null) {
            loadEndView = createLoadEndView();
        }
        // the footer view must not have a parent before it is added again
        if (loadEndView.getParent() != null) {
            ((ViewGroup) loadEndView.getParent()).removeView(loadEndView);
        }
        adapter.addFooterView(loadEndView);
    }

    public void showLoadEndView() {
        if (loadEndView == null) {
            loadEndView = createLoadEndView();
        }
        // Uses the same view the footer uses, as the adapter's loading view. It is called after a
        // search is cleared.
        adapter.setLoadingView(loadEndView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_search_book,container,false);
        // Binding must come before initViews, because initViews uses the bound fields.
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view fields are cleared first. Then the presenter's running request is unsubscribed
        // so that its results are not delivered afterwards.
        ButterKnife.unbind(this);
        presenter.cancelRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start is skipped while no presenter has been set.
        if (presenter!=null){
            presenter.start();
        }
    }


}
