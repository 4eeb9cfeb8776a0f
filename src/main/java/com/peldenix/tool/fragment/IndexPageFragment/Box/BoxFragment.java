/*
 * Drives the aggregate home page: a vertical list split into a message section and a tools
 * section, with a horizontal strip of all collections as its header. Setup runs lazily:
 * onLazyCreate inflates, binds and builds both adapters, and onLazyVisible creates a
 * BoxPresenterImpl on first display and starts it. The presenter fills the strip via
 * showCollectionList and the sections via showBoxList. A SignalEvent from the event bus only marks
 * pendingRefresh. The reload itself happens on the next onLazyResume, or at once on
 * pull-to-refresh, both through reloadData.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Box;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.MultipleBoxAdapter;
import com.peldenix.tool.adapter.OfficialAdapter;
import com.peldenix.tool.activity.SubscribePage.SubscribePageActivity;
import com.peldenix.tool.activity.WebPage.WebPageActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.SpringView.header.SpringHeader;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.OAuthUrls;
import com.peldenix.tool.node.MultipleBoxNode;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.ViewPagerIndex.lazy.BaseIndexFragment;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.peldenix.tool.views.snap.GravitySnapHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聚合页面的首页 Fragment
 *
 */

public class BoxFragment extends BaseIndexFragment implements BoxContract.BoxView {

    /**
     * Set by BoxPresenterImpl's constructor through setPresenter, which onLazyVisible triggers
     * when no presenter exists yet.
     */
    private BoxContract.BoxPresenter presenter;

    /**
     * Time of onLazyCreate; hideLoading measures the loading view's minimum display time from
     * here.
     */
    private long startTime ;

    private MultipleBoxAdapter boxAdapter;

    /**
     * Read by the presenter's start to decide whether to fetch. In the code shown, only that start
     * sets it, to true, so fetching through start happens once per instance.
     */
    private boolean loadingMore = false ;
    /**
     * Set by the event handler and cleared by reloadData, so any number of signals received while
     * the page is away cause one reload on resume.
     */
    private boolean pendingRefresh ;

    @Bind(R.id.box_fragment_scroll_recycler)
    RecyclerView mRecyclerView;

    @Bind(R.id.box_fragment_spring)
    SpringView mSpringView ;

    public static BoxFragment newInstance(){
        Bundle args = new Bundle();

        BoxFragment fragment = new BoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter of the horizontal header strip, assigned in createCollectionView; showCollectionList
     * therefore needs onLazyCreate to have run.
     */
    private OfficialAdapter collectionAdapter;

    private void openSubscribePage(Official.OfficialCollectionBean bean) {
        Intent intent = new Intent(getContext(), SubscribePageActivity.class);
        // The bean travels as an intent extra, so its type must be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("OFFICIAL_BEAN" , bean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    private void openWebPage(String url, Official.OfficialCollectionBean bean) {
        Intent intent = new Intent(getContext(), WebPageActivity.class);
        intent.putExtra("WEB_URL" , url);
        intent.putExtra("WEB_TYPE" , 100);
        intent.putExtra("OFFICIAL_BEAN" , bean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    /**
     * Both requests pass updateFirst true, unlike the first load from start; clearing
     * pendingRefresh here also covers the pull-to-refresh path.
     */
    private void reloadData(){
        presenter.refresh(true);
        presenter.loadMore(true);
        pendingRefresh = false ;
    }

    /**
     * Builds the header strip: a horizontal list that snaps items to its start edge. A tap on any
     * collection opens the subscribe page, whatever its subscription state.
     */
    private View createCollectionView(){
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFadingEdgeLength(0);
        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setMinimumHeight(1);
        recyclerView.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                Official.OfficialCollectionBean collectionBean = (Official
                        .OfficialCollectionBean)adapter.getItem(position);

                openSubscribePage(collectionBean);
            }
        });
        collectionAdapter = new OfficialAdapter(new LinkedList<Official.OfficialCollectionBean>());
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(collectionAdapter);

        return recyclerView;
    }

    /**
     * The header strip is attached before the adapter is set on the RecyclerView. Taps are handled
     * through an item touch listener rather than by the adapter.
     */
    private void initBoxList(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boxAdapter = new MultipleBoxAdapter(new LinkedList<MultipleBoxNode>());
        View emptyView = EmptyViewFactory.createEmptyView(getContext(), mRecyclerView,
                R.mipmap.img_empty,R.string.empty_result);
        boxAdapter.setEmptyView(true,emptyView);
        boxAdapter.addHeaderView(createCollectionView());
        mRecyclerView.setAdapter(boxAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(){

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                MultipleBoxNode node = (MultipleBoxNode) adapter.getItem(position);
                // Only taps reported for box_item_layout are handled. An unsubscribed collection
                // (isConcerned 0) opens the subscribe page in either section. A subscribed tool
                // goes through resolveUnionId to an OAuth web page. A subscribed message opens its
                // subscribe route through the router.
                switch (view.getId()){
                    case R.id.box_item_layout:
                        if (node.getCollectionBean().getIsConcerned() == 0){
                            openSubscribePage(node.getCollectionBean());
                        }else if (node.getItemType() == MultipleBoxNode.TOOLS){
                            // 如果在订阅中，直接跳转到页面
                            presenter.resolveUnionId(node.getCollectionBean());
                        }else if(node.getItemType() == MultipleBoxNode.MESSAGE){
                            String subscribeId = node.getCollectionBean().getId();
                            String routerUrl = RouteUrls.subscribeUrl(subscribeId);
                            Routers.open(getContext(),RouteUrls.routerUrl(routerUrl));
                            getActivity().overridePendingTransition(R.anim.in_from_right
                                    , R.anim.fade_out_to_left);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyCreate(Bundle savedInstanceState) {
        super.onLazyCreate(savedInstanceState);

        // Recorded before any request starts, so hideLoading can keep the loading view up for at
        // least 500 ms.
        startTime = System.currentTimeMillis();

        // Registered here and unregistered in onLazyDestroy; refreshBoxFragment receives events
        // only between the two.
        EventBusHolder.getBus().register(this);

        // Uses the inflater and container inherited from BaseIndexFragment.
        View rootView = inflater.inflate(R.layout.box_fragment, container, false);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        initBoxList();

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new SpringHeader(getContext()));
        // Pulling down reloads both requests; the load-more callback does nothing.
        mSpringView.setListener(new SpringView.OnSpringListener() {

            @Override
            public void onRefresh() {
                reloadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Retaining the instance keeps presenter and loadingMore across configuration changes, so
        // start does not fetch again.
        setRetainInstance(true);
    }

    @Override
    public void setPresenter(BoxContract.BoxPresenter presenter) {
        this.presenter = presenter ;
    }

    @Override
    public void showBoxList(Official official) {
        // Rebuilds the list from scratch. For example, beans [A type 1, B type 0, null, C type 2]
        // give LABEL_MSG, MESSAGE A, LABEL_TOOLS, TOOLS B. Nulls and other types are dropped, and
        // both labels are added even when their section is empty.
        boxAdapter.getData().clear();
        List<Official.OfficialCollectionBean> collectionBeen = official.getOfficialCollection();
        Iterator<Official.OfficialCollectionBean> subOfficeIt = collectionBeen.iterator();
        Official.OfficialCollectionBean bean ;
        boxAdapter.addData(new MultipleBoxNode(MultipleBoxNode.LABEL_MSG));
        while (subOfficeIt.hasNext()){
            bean = subOfficeIt.next();
            if (bean != null && bean.getType() == 1){
                boxAdapter.addData(new MultipleBoxNode(MultipleBoxNode.MESSAGE,bean));
                // Removing message beans changes the list held by the Official passed in; in the
                // example it is left as [B, null, C].
                subOfficeIt.remove();
            }
        }
        Iterator<Official.OfficialCollectionBean> officeIterator = collectionBeen.iterator();
        boxAdapter.addData(new MultipleBoxNode(MultipleBoxNode.LABEL_TOOLS));
        while (officeIterator.hasNext()){
            bean = officeIterator.next();
            if (bean != null && bean.getType() == 0){
                boxAdapter.addData(new MultipleBoxNode(MultipleBoxNode.TOOLS,bean));
            }
        }
        boxAdapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showUnionWebPage(String unionId, Official.OfficialCollectionBean collectionBean) {
        // The OAuth URL is built from the collection id and the union id fetched by the presenter.
        String url = OAuthUrls.buildOAuthUrl(collectionBean.getId(),unionId);
        openWebPage(url, collectionBean);
    }

    @Override
    public void setLoadingMore(boolean loadingMore){
        this.loadingMore = loadingMore ;
    }

    @Override
    protected void onLazyDestroy() {
        // Pairs the registration done in onLazyCreate.
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
        super.onLazyDestroy();
    }

    @Override
    public void showCollectionList(Official official) {
        // Replaces the strip's contents with every bean in order, nulls included, so repeated
        // results do not pile up.
        collectionAdapter.getData().clear();
        List<Official.OfficialCollectionBean> officialCollection = official.getOfficialCollection();
        for (int i = 0;i < officialCollection.size();i++){
            collectionAdapter.addData(officialCollection.get(i));
        }
        collectionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        // Consumes a refresh requested by SignalEvent while the page was not resumed; reloadData
        // clears the flag again.
        if (pendingRefresh){
            pendingRefresh = false ;
            reloadData();
        }
    }

    @Override
    protected void onLazyVisible() {
        super.onLazyVisible();
        // Runs each time the page becomes visible. The first time, the presenter's constructor
        // registers it through setPresenter before start is called. start itself fetches only
        // while isLoadingMore is false.
        if (presenter != null){
            presenter.start();
        }else {
            presenter = new BoxPresenterImpl(this);
            presenter.start();
        }
    }

    @Override
    public void hideLoading(){
        // Expects the content to contain a view with id loading; findViewById comes from the lazy
        // base class.
        final View loading = findViewById(R.id.loading);
        // 如果 Loading 界面已经隐藏了,则中断操作
        if (loading.getVisibility() != View.GONE){
            long currentTimeMillis = System.currentTimeMillis();
            // Keeps the loading view up for at least 500 ms after onLazyCreate. For example, with
            // startTime 1000 and now 1200, 200 ms have passed, so the hide is posted with delay
            // 500 - 1200 + 1000 = 300 ms and lands at 1500. At 1600 it would hide immediately.
            if (currentTimeMillis - startTime >= 500){
                loading.setVisibility(View.GONE);
            }else {
                // Posting on mSpringView runs the delayed hide on the main thread.
                mSpringView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                    }
                },500 - currentTimeMillis + startTime);
            }
        }
    }

    @Override
    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public void stopRefreshing() {
        mSpringView.finishRefresh();
    }

    @Override
    public com.trello.rxlifecycle.components.support.RxAppCompatActivity getLifecycleProvider() {
        // The host activity must be an RxAppCompatActivity or this cast throws; the presenter uses
        // it to tie requests to that activity's lifecycle.
        return (com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity();
    }

    @OnClick({R.id.box_search_view_layout, R.id.box_search_view})
    public void intentToSearchActivity(){
        // Opens the search screen through the router with a fade instead of the slide used for the
        // other pages.
        String routerUrl = "activity/SearchEverything";
        Routers.open(getContext(),RouteUrls.routerUrl(routerUrl));
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Runs on the main thread and only marks the flag, deferring the reload to onLazyResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBoxFragment(SignalEvent event){
        pendingRefresh = true;
    }
}
