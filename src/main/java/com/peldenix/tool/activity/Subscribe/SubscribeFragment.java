/*
 * Shows an official account's news as a paged list with pull to refresh and an end-of-list footer.
 * The presenter fills the adapter and sets the title. Once the union id arrives, it turns on item
 * clicks that open each news page in the web page screen. Scrolling to the end asks the presenter
 * for the next page, and a ToggleEvent on the bus reloads the official's info.
 */
package com.peldenix.tool.activity.Subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.MultiNewsAdapter;
import com.peldenix.tool.activity.WebPage.WebPageActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ToggleEvent;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.ServerAddress;
import com.peldenix.tool.node.MultiNewsNode;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SubscribeFragment extends RecyclerFragment implements SubscribeContract.View {

    private SubscribeContract.Presenter presenter;

    /**
     * Backing list given to the adapter; the presenter reaches the data through getAdapter.
     */
    private List<MultiNewsNode> nodes;

    private MultiNewsAdapter adapter;

    /**
     * A single end footer, created on first need and reused by both show and hide.
     */
    private View footerView;
    /**
     * The current item listener, kept so setUnionId can remove it before adding the next one.
     */
    private OnItemClickListener newsClickListener;

    public static SubscribeFragment newInstance() {
        Bundle bundle = new Bundle();
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View createFooterView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.refresh_loading_end, (ViewGroup) recyclerView.getParent(), false);
    }

    private void openNews(String unionId, Official.OfficialCollectionBean official, News.NewsCollectionBean newsBean) {
        Intent intent = new Intent(getContext(), WebPageActivity.class);
        // The address joins the resolved server base, the news id and the union id as a query
        // parameter. The web screen also gets the official, the news item and a web type of 300.
        intent.putExtra("WEB_URL", String.format("%s/xueban3/news/%s?unionId=%s", ServerAddress.resolve("http://203.0.113.10:3010"), newsBean.getId(), unionId));
        intent.putExtra("OFFICIAL_BEAN", official);
        intent.putExtra("WEB_TYPE", 300);
        intent.putExtra("NEWS_BEAN", newsBean);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @Override
    public MultiNewsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setPresenter(SubscribeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView springView) {
        presenter.refresh();
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void hideLoading() {
        springView.finishRefresh();
    }

    @Override
    public void setUnionId(final String unionId) {
        // Item clicks are wired only once the union id has arrived, because the news address needs
        // it. Each call replaces the listener of the call before.
        recyclerView.removeOnItemTouchListener(newsClickListener);
        newsClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, android.view.View view, int position) {
                News.NewsCollectionBean news = ((MultiNewsNode) adapter.getItem(position)).getData();
                if (presenter.getOfficial() != null) {
                    openNews(unionId, presenter.getOfficial(), news);
                }
            }
        };
        recyclerView.addOnItemTouchListener(newsClickListener);
    }

    @Override
    public void showEndFooter() {
        if (footerView == null) {
            footerView = createFooterView();
        }
        // A view can have only one parent, so the footer is detached from any earlier parent
        // before the adapter adds it again.
        if (footerView.getParent()!= null) {
            ((ViewGroup)footerView.getParent()).removeView(footerView);
        }
        adapter.addFooterView(footerView);
    }

    @Override
    public void hideEndFooter() {
        // Created here too, so removeFooterView always gets the same footer instance even if it
        // was never shown.
        if (footerView == null) {
            footerView = createFooterView();
        }
        adapter.removeFooterView(footerView);
    }

    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // fragment's views exist.
        EventBusHolder.getBus().register(this);
        titleBar.setRightVisibility(android.view.View.VISIBLE);
        titleBar.setRightImageResource(R.mipmap.icon_subscribe_home);
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                // The official's page opens only after its info has loaded; before that the tap
                // does nothing.
                if (presenter.getOfficial() != null) {
                    RouteUrls.startSubscribePage(getContext(),presenter.getOfficial());
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
                }
            }

            @Override
            public void onTitleClick() {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodes = new LinkedList<>();
        adapter = new MultiNewsAdapter(nodes);
        adapter.setFirstOnly(false);
        // Load-more uses the presenter's page size, so both agree on how many items make a page.
        adapter.openLoadMore(SubscribePresenterImpl.PAGE_SIZE);
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post so that loadMore, which changes adapter data, runs after the
                // current RecyclerView callback and not inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBusHolder.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts loading only while the adapter holds no data, so a list that is already filled is
        // not reloaded on return.
        if (adapter.getDataCount() <= 0) {
            presenter.start();
        }
    }

    @Subscribe
    public void refreshOffice(ToggleEvent event) {
        // Any ToggleEvent reloads the official's info, which sets the title again and replaces the
        // official that clicks use.
        Logger.log("excuse me?");
        presenter.loadOfficialInfo();
    }
}
