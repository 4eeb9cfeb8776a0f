/*
 * Shows the paged list of posts and turns taps into actions: liking, opening a post, its comments
 * or the poster's profile, and opening the compose screen from the title bar. The presenter drives
 * the list through the view methods here, while like counts are changed locally before the
 * presenter sends them. titleBar, recyclerView and springView come from RecyclerFragment;
 * onCreateView binds the views, registers on the event bus and builds the adapter, so each list
 * method needs it to have run. An ExitEvent from the bus triggers a full reload and a ValueEvent
 * redraws one row.
 */
package com.peldenix.tool.activity.SleepTalk.TalkLine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.SleepTalkAdapter;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ExitEvent;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.bus.event.ValueEvent;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.Sparkbutton.SparkButton;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkLineFragment extends RecyclerFragment
        implements TalkLineContract.TalkListView {
    private TalkLineContract.TalkListPresenter presenter;
    private SleepTalkAdapter adapter;
    private boolean hasMore = true;
    /**
     * A single footer view, shared by the loading and end states and made the first time either
     * one needs it.
     */
    private View footerView;

    /**
     * Redraws the row when the adapter reports a like on its button.
     */
    private SleepTalkAdapter.LikeListener likeListener = new SleepTalkAdapter.LikeListener() {
        @Override
        public void onItemLike(int position,
                               SparkButton view,
                               boolean isChecked) {
            refreshItem(position);
        }
    };

    private OnItemClickListener itemClickListener =
            new OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter,
                                        View view,
                                        int position) {
                    // The item is read from the adapter's own list at the tapped position, so
                    // changes made to it below show at the row's next redraw.
                    Posts.PostsBean item = (Posts.PostsBean)
                            adapter.getData().get(position);

                    switch (view.getId()) {
                        case R.id.sleep_talk_item_like_button:
                            // like
                            if (!(view instanceof SparkButton)) {
                                return;
                            }

                            TalkLineFragment.this.adapter.getSparkListener().onLikeClick(position);
                            // The like state is flipped and the count moved by one before the
                            // request is sent, so the row changes at once; onLikeChanged undoes
                            // the same step if the request fails.
                            boolean isLike = item.getIsLiked() == 1;
                            if (!isLike) {
                                isLike = true;
                            } else {
                                isLike = false;
                            }

                            int likes = item.getStarCount();
                            if (isLike) {
                                likes++;
                            } else {
                                likes--;
                            }

                            item.setStarCount(likes);
                            item.setIsLiked(isLike ? 1 : 0);
                            presenter.likeTalk(position, item.getId(), isLike);

                            break;
                        case R.id.sleep_talk_item_layout:
                            // The click count is raised locally only. The item is posted sticky so
                            // the opened screen can read it after it starts, and the position
                            // travels in the route.
                            item.setClickCount(item.getClickCount() + 1);

                            EventBusHolder.getBus().postSticky(item);
                            Routers.open(getContext(),
                                    RouteUrls.sleepTalkUrl(
                                                    item.getId(), position
                                    )
                            );
                            // The transition is set on this activity right after opening, so the
                            // new screen slides in from the right.
                            getActivity()
                                    .overridePendingTransition(R.anim.in_from_right,
                                            R.anim.fade_out_to_left);
                            break;

                        case R.id.sleep_talk_item_comment_layout:
                            // to comment
                            Routers.open(getContext(),
                                    RouteUrls.routerUrl("activity/SleepTalkContent/" + item.getId()));
                            getActivity()
                                    .overridePendingTransition(R.anim.in_from_right,
                                            R.anim.fade_out_to_left);
                            break;

                        case R.id.sleep_talk_item_img:
                            // only when the post is not anonymous
                            if (item.getIsAnonymous() == 0) {
                                // The poster's details are posted sticky so the profile screen can
                                // pick them up once it is open.
                                EventBusHolder.getBus()
                                        .postSticky(new UserInfoEvent(
                                                item.getHead_img(),
                                                item.getReal_name(),
                                                item.getStudentId(),
                                                item.getSex()
                                        )
                                        );
                                Routers.open(getContext(),
                                        RouteUrls.routerUrl("activity/MineMsg"));

                                getActivity()
                                        .overridePendingTransition(R.anim.in_from_right,
                                                R.anim.fade_out_to_left);
                            }
                            break;
                    }
                }
            };

    public TalkLineFragment() {

    }

    public static TalkLineFragment newInstance() {
        Bundle args = new Bundle();
        TalkLineFragment fragment = new TalkLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.talk_line));
        titleBar.setRightPadding(DensityUtils.dp2px(getContext(), 10.0F));
        titleBar.setRightImageResource(R.mipmap.icon_talk_line_post);
        titleBar.showRightImage();

        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                Routers.open(getContext(), RouteUrls.routerUrl("activity/SendMessage"));

                getActivity().overridePendingTransition(R.anim.in_from_right,
                        R.anim.fade_out_to_left);
            }

            @Override
            public void onTitleClick() {

            }
        });

        // initRecyclerView runs from here, so building the title bar also builds the adapter.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(itemClickListener);

        adapter = new SleepTalkAdapter(new LinkedList<Posts.PostsBean>());
        adapter.setLikeListener(likeListener);
        // The page size comes from the session, the same value the presenter compares cached posts
        // against.
        adapter.setPageSize(UserSession.getPageSize());

        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more call is posted to run after the current pass, which keeps the
                // adapter changes it causes out of the callback that triggered it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        TalkLineFragment.this.onLoadMore();
                    }
                });
            }
        });

        adapter.setLoadMoreEnabled(true);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLikeChanged(int position) {
        // Reverses a like after a failed request. For example, an item showing isLiked 0 with 4
        // stars returns to 1 with 5, and one showing 1 with 6 returns to 0 with 5.
        Posts.PostsBean item = adapter.getItem(position);
        boolean isRemoveLike = item.getIsLiked() == 1;
        if (isRemoveLike) {
            isRemoveLike = false;
        } else {
            isRemoveLike = true;
        }

        item.setIsLiked(isRemoveLike ? 1 : 0);
        int likes = item.getStarCount();
        if (isRemoveLike) {
            likes++;
        } else {
            likes--;
        }

        item.setStarCount(likes);
        refreshItem(position);
    }

    @Override
    public void setPresenter(TalkLineContract.TalkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView springView) {
        // springView is passed through unchanged; the presenter ignores it and restarts at page 0.
        presenter.onRefresh(springView);
    }

    @Override
    public void showPosts(List<Posts.PostsBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void appendPosts(List<Posts.PostsBean> data, boolean hasMore) {
        adapter.addData(data, hasMore);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showRefreshing() {
        springView.callRefresh();
    }

    @Override
    public void hideRefreshing() {
        springView.finishRefresh();
    }

    @Override
    public void clearPosts() {
        // Clears the list in place without a notify call; the presenter follows this with
        // appendPosts in the same result.
        adapter.getData().clear();
    }

    @Override
    public void showEndFooter() {
        if (footerView == null) {
            footerView = createFooterView();
        }
        // A View can have only one parent, so the shared footer is detached from wherever it sits
        // before it is added again.
        if (footerView.getParent() != null) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        adapter.addFooterView(footerView);
    }

    @Override
    public void showLoadingFooter() {
        if (footerView == null) {
            footerView = createFooterView();
        }
        adapter.setLoadingView(footerView);
    }

    private View createFooterView() {
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // places it.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.refresh_loading_end,
                        (ViewGroup) recyclerView.getParent(),
                        false);
    }

    @Override
    public int getPostCount() {
        // The presenter reads this in start, and a non-zero count means no reload.
        return adapter.getData().size();
    }

    public void onLoadMore() {
        // fetch more
        presenter.loadNextPage();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy; events that arrive in between are delivered on
        // the main thread.
        EventBusHolder.getBus().register(this);

        initTitleBar();

        return view;
    }

    @Override
    public void onDestroy() {
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);

        // Stops an in-flight page load; like requests are bound to the fragment lifecycle instead.
        presenter.cancelRequest();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter checks the post count, so a restart with rows still present skips the
        // reload.
        if (presenter != null) {
            presenter.start();
        }
    }

    /***
     * Refreshes the item at the position carried by the event.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTalkLineItem(ValueEvent event) {
        // The event value is used as the adapter position of the row to redraw.
        adapter.notifyItemChanged(event.getValue());

    }

    /***
     * Reloads the list from the first page.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTalkList(ExitEvent event) {
        // Sent after a message is posted; passing null works because the presenter ignores the
        // argument.
        presenter.onRefresh(null);
    }

}
