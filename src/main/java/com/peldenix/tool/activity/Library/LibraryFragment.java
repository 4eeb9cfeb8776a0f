/*
 * Shows the user's borrowed books in a recycler list with a header and an empty placeholder. The
 * title bar leads back or to book search, and tapping a row opens that book's detail route. List
 * changes, refresh-indicator control and reloads are driven by the presenter through the contract
 * methods. A pull-to-refresh always forwards to the presenter. `onStart` and an `EmptyEvent` on
 * the bus both call `start`, which loads only when the list is empty.
 */
package com.peldenix.tool.activity.Library;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.BookShelfAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.EmptyEvent;
import com.peldenix.tool.module.internet.Model.BorrowInfo;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryFragment extends RecyclerFragment implements LibraryContract.View {

    private LibraryContract.Presenter presenter;

    private BookShelfAdapter adapter;

    private View headerView = null;

    /**
     * Arguments are set as an empty `Bundle`; no values are passed in.
     */
    public static LibraryFragment newInstance() {
        Bundle args = new Bundle();
        LibraryFragment libraryFragment = new LibraryFragment();
        libraryFragment.setArguments(args);
        return libraryFragment;
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.library_block_my_book_shelf));
        titleBar.setRightPadding(DensityUtils.dip2px(getContext(), 12));
        titleBar.setRightImageResource(R.mipmap.icon_library_search);
        titleBar.showRightImage();
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                // Opens the search screen by route and swaps the default transition for a fade.
                Routers.open(getContext(), RouteUrls.routerUrl("activity/SearchBook"));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onTitleClick() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookShelfAdapter(new ArrayList<BorrowInfo.BorrowBook>());
        // The header is added once at setup, and the empty view is set so an empty list shows the
        // placeholder image and text.
        adapter.addHeaderView(createHeaderView());
        View view = EmptyViewFactory.createEmptyView(getContext(), recyclerView, R.mipmap.img_empty, R.string.empty_result);
        adapter.setEmptyView(view);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The clicked item's `book_id` builds the detail route; the slide-in animation
                // replaces the default transition.
                BorrowInfo.BorrowBook borrowBook = (BorrowInfo.BorrowBook) adapter.getItem(position);
                Routers.open(getContext(), RouteUrls.routerUrl(RouteUrls.bookDetailUrl(borrowBook.book_id)));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_library, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    @Override
    public void setPresenter(LibraryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView springView) {
        // Every pull-to-refresh goes to the network through the presenter, unlike `start`, which
        // may show cached data.
        presenter.onRefresh();
    }

    @Override
    public void showBooks(List<BorrowInfo.BorrowBook> bookList) {
        adapter.setData(bookList);
    }

    @Override
    public void clearBooks() {
        // Clears the adapter's list in place; the presenter follows this with `showBooks`, which
        // sets the new data.
        adapter.getData().clear();
    }

    @Override
    public void stopRefreshing() {
        if (springView != null) {
            // Posting defers `finishRefresh` to the view's UI-thread queue, so it runs after the
            // current frame's work. The null check covers calls made when the `SpringView` is not
            // present.
            springView.post(new Runnable() {
                @Override
                public void run() {
                    springView.finishRefresh();
                }
            });
        }
    }

    @Override
    public int getBookCount() {
        // Counts only the adapter's data list, so the header does not make the list look
        // non-empty.
        return adapter.getData().size();
    }

    @Override
    public void resetRefreshState() {
        if (springView != null) {
            springView.resetRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        // Paired with the unregister(this) call in onDestroy.
        EventBusHolder.getBus().register(this);
        return root;
    }

    @Override
    public void onDestroy() {
        EventBusHolder.getBus().unregister(this);
        // Unbinds view bindings as the fragment goes away, after leaving the event bus.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against a start before `LibraryPresenter` has attached itself through
        // `setPresenter`.
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Calls `start`, so the list reloads only when it is currently empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLibBookBackFromSetLibPsw(EmptyEvent emptyEvent) {
        presenter.start();
    }
}
