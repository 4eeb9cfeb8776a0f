/*
 * Shows the user's collected news in a pull-to-refresh list, opening an item's page on tap and
 * asking to delete it on long press. The view is built in onCreateView. In onStart the presenter
 * is asked for data only while no load has succeeded, and pulling the list asks for fresh data.
 * The presenter pushes results back through showCollections, which refills the adapter, and
 * through hideLoading, which ends the refresh animation. setPresenter must have been called before
 * onStart, since onStart and onRefresh use the presenter directly.
 */
package com.peldenix.tool.activity.Collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.CollectedNewsAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.Official.CollectedNews;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.peldenix.tool.views.adapter.listener.OnItemLongClickListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * 主要处理我的收藏列表
 * 处理删除等事件
 */
public class CollectFragment extends RecyclerFragment implements CollectContract.View {

    private CollectContract.Presenter presenter;

    private CollectedNewsAdapter adapter;

    /**
     * Kept in a field so the button callbacks can dismiss it; they read the field when clicked,
     * after the assignment below has finished.
     */
    private MaterialDialogBuilder dialog;

    /**
     * 弹出确认删除指定资讯收藏的对话框
     * @param bean 资讯收藏
     */
    private void confirmDelete(CollectedNews.NewsCollectionBean bean) {
        // Each call builds a new dialog and overwrites the field. The presenter deletes only when
        // Confirm is pressed; Cancel just closes the dialog.
        dialog = new MaterialDialogBuilder(getContext())
                .setMessageRes(R.string.delete_collected)
                .setAccentButton(R.string.confirm, view -> {
                    presenter.deleteCollection(bean);
                    dialog.dismiss();
                }).setLeftButtonRes(R.string.cancel, view -> dialog.dismiss()).setOnDismissListener(dialogInterface -> dialogInterface.dismiss());
        dialog.show();
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static CollectFragment newInstance() {
        Bundle arguments = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        titleBar.setTitle(getString(R.string.my_collection));
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        // Starts empty; showCollections later refills this same list in place.
        adapter = new CollectedNewsAdapter(new LinkedList<>());
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only taps on the row's collected_layout view navigate. The entry's URL is
                // wrapped into a webpage route, opened through the router, and then the slide-in
                // transition is applied.
                if (view.getId() == R.id.collected_layout) {
                    CollectedNews.NewsCollectionBean bean = (CollectedNews.NewsCollectionBean) adapter.getItem(position);
                    Routers.open(getContext(), RouteUrls.routerUrl(
                            RouteUrls.webpageUrl(bean.getUrl())));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
                }
            }
        });
        // A long press anywhere on a row opens the delete confirmation for that entry.
        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                CollectedNews.NewsCollectionBean bean = (CollectedNews.NewsCollectionBean) adapter.getItem(position);
                confirmDelete(bean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Given to the adapter for the case where the list has no entries.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(), recyclerView, R.mipmap.img_empty, R.string.empty_result);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    @Override
    public void setPresenter(CollectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView view) {
        presenter.loadCollections(true);
    }

    /**
     * 显示收藏列表
     * @param newsCollectionBeen 收藏列表
     */
    @Override
    public void showCollections(List<CollectedNews.NewsCollectionBean> newsCollectionBeen) {
        // Clears and refills the adapter's own list instead of swapping in the new one. An empty
        // result leaves the list empty.
        adapter.getData().clear();
        adapter.getData().addAll(newsCollectionBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        springView.finishRefresh();
    }

    @Override
    public void setDataLoaded(boolean loaded) {
        // Sets the inherited flag that onStart checks before loading.
        super.setDataLoaded(loaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView uses the inherited titleBar and recyclerView, so it runs after the superclass
        // has built the view.
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter sets dataLoaded to true after a successful load, so returning to this
        // fragment does not load again. start loads with refresh false.
        if (!dataLoaded) {
            presenter.start();
        }
    }
}
