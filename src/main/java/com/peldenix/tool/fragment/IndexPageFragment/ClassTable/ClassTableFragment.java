/*
 * Shows the timetable and lets the user choose which of 21 weeks it displays. Classes come in two
 * ways: the presenter calls showClassInfos with cached or fetched data, and EventBus events add or
 * remove a class, switch the shown week, or reload everything. Each change to the class list is
 * handed back to the presenter for caching. The chosen week is kept in step across the title text,
 * the table view and the selection in the full-screen change-week popup. The bus registration made
 * in onCreateView lasts until onDestroy, and the presenter is created on the first onResume.
 */
package com.peldenix.tool.fragment.IndexPageFragment.ClassTable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ChangeWeekAdapter;
import com.peldenix.tool.activity.CourseItem.CourseItemActivity;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableContract.ClassTablePresenterContract;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableContract.ClassTableViewContract;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ClassInfoEvent;
import com.peldenix.tool.module.bus.event.CloseEvent;
import com.peldenix.tool.module.bus.event.CountEvent;
import com.peldenix.tool.module.bus.event.IdEvent;
import com.peldenix.tool.module.bus.event.PointEvent;
import com.peldenix.tool.node.WeekNode;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.PreferenceUtils;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassTableCell;
import com.peldenix.tool.views.ClassTable.ClassTableConfig;
import com.peldenix.tool.views.ClassTable.ClassTableView;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.ClassTable.OnClassClickListener;
import com.peldenix.tool.views.ClassTable.OnClassLongClickListener;
import com.peldenix.tool.views.View.TitleBarView.SymbolTitle;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程表
 *
 */
public class ClassTableFragment extends com.trello.rxlifecycle.components.support.RxFragment implements ClassTableViewContract {

    /**
     * Set in onCreateView and used by every handler and bus subscriber below to change the shown
     * classes and week.
     */
    private ClassTableView classTableView;
    private TitleBar titleBar;
    private SymbolTitle symbolTitle;

    /**
     * Header text in the popup naming the current week; kept as a field so resetChangeWeekPosition
     * can rewrite it.
     */
    private TextView weekTextView;
    private RecyclerView weekRecyclerView;
    private ChangeWeekAdapter weekAdapter;

    /**
     * Static, so it holds whichever popup the most recent initChangeWeekPopup call built;
     * showChangeWeekWindow and the popup's own listeners all go through this shared reference.
     */
    public static PopupWindow changeWeekPopup;
    private Context context;
    private ClassTablePresenterContract presenter;
    private LoadingDialog loadingDialog;
    private View rootView;
    /**
     * Set by each handler that changes classes or the week; onResume consumes it by re-applying
     * the selected week and then clearing it.
     */
    private boolean needsWeekRefresh = false;

    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static ClassTableFragment newInstance(){
        Bundle args = new Bundle();
        ClassTableFragment fragment = new ClassTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the redraw to the table view's message queue instead of calling it directly, so it
     * runs after the handler that changed the data has returned.
     */
    private void refreshClassTable(){
        classTableView.post(new Runnable() {
            @Override
            public void run() {
                classTableView.redraw();
            }
        });
    }

    /**
     * Builds the change-week popup: 21 entries, one marked as the current week, plus a header that
     * jumps back to it. Choosing an entry clears every selection, selects that entry, posts a
     * CountEvent with the one-based week and dismisses the popup.
     */
    private void initChangeWeekPopup() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.change_week_pop_fragment, null);
        TitleBar titleBar = (TitleBar) layout.findViewById(R.id.change_week_title);
        titleBar.showBackIcon();
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                changeWeekPopup.dismiss();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        weekRecyclerView = (RecyclerView) layout.findViewById(R.id.change_week_recycle_view);
        weekAdapter = new ChangeWeekAdapter(new LinkedList<>());
        // i runs from 1 to 21, so list index i-1 holds week i.
        for (int i = 1; i < 22; i++) {
            weekAdapter.add(new WeekNode(String.format(getString(R.string.change_week), i)));
        }
        int currentWeek = ClassUtils.getCurrentWeek(getContext());
        // Maps the one-based current week to a list index, and a week of 0 or less falls back to
        // index 0. Example: week 5 selects index 4.
        int idx = currentWeek <= 0 ? 0 : currentWeek-1;
        weekAdapter.getItem(idx).setSelected(true);
        weekRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    WeekNode weekNode = (WeekNode) adapter.getItem(i);
                    weekNode.setSelected(false);
                }
                WeekNode weekNode = (WeekNode) adapter.getItem(position);
                weekNode.setSelected(true);
                // position is zero-based, so position 3 posts week 4.
                EventBusHolder.getBus().post(new CountEvent(position+1));
                changeWeekPopup.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
        // 头部显示当前周，点击后回到当前周
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_in_change_week, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        weekTextView = (TextView) headerView.findViewById(R.id.change_week_week);
        // Adjusts the week for display in the same way: a current week of 0 is shown as week 1.
        weekTextView.setText(String.format(getString(R.string.change_week), (currentWeek <= 0 ? currentWeek+1 : currentWeek)));
        params.topMargin = DensityUtils.dip2px(getContext(), 16.0f);
        params.bottomMargin = params.topMargin;
        headerView.setLayoutParams(params);
        weekAdapter.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < weekAdapter.getData().size(); i++) {
                    WeekNode weekNode = weekAdapter.getItem(i);
                    weekNode.setSelected(false);
                }
                // currentWeek was captured when the popup was built, so the header returns to that
                // week even after resetChangeWeekPosition has changed the header text.
                int idx = currentWeek <= 0 ? 0 : currentWeek-1;
                WeekNode weekNode = weekAdapter.getItem(idx);
                weekNode.setSelected(true);
                // val equals idx, so the posted week is currentWeek, or 1 when currentWeek is 0 or
                // less.
                int val = currentWeek <= 0 ? 0 : currentWeek - 1;
                weekAdapter.notifyDataSetChanged();
                EventBusHolder.getBus().post(new CountEvent(val+1));
                changeWeekPopup.dismiss();
            }
        });
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        weekRecyclerView.setAdapter(weekAdapter);
        // The last argument makes the popup focusable, so it receives key input such as back while
        // it is shown.
        changeWeekPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        changeWeekPopup.setBackgroundDrawable(new BitmapDrawable());
        changeWeekPopup.setAnimationStyle(R.style.ChangeWeekWindow);
    }

    @Override
    public com.trello.rxlifecycle.components.support.RxFragment getRxLifecycle() {
        return this;
    }

    @Override
    public void setPresenter(ClassTablePresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the list rather than appending to it: the table is cleared, filled, then told to
     * show the week held in ClassTableConfig.currentWeek.
     */
    @Override
    public void showClassInfos(ArrayList<ClassInfo> classInfos) {
        classTableView.clearClasses();
        classTableView.addClasses(classInfos);
        classTableView.setCurrentWeek(ClassTableConfig.currentWeek);
    }

    /**
     * Receives a single ClassInfo posted on the bus and adds it. It then caches the table's whole
     * list, not just the new class, so the cache matches what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addClassToTable(ClassInfo classInfo) {
        needsWeekRefresh = true;
        classTableView.addClass(classInfo, true);
        presenter.cacheClassInfos(classTableView.getClassInfoList());
        refreshClassTable();
    }

    @Override
    public void requestNetworkRefresh() {
        // Reached from the presenter's start when the cache holds nothing, and loops back into the
        // presenter's network fetch.
        presenter.fetchFromNetwork();
    }

    @Override
    public int getClassTableSize(){
        // The presenter checks this count in start; 0 or less means the table is empty and the
        // cache should be read.
        return classTableView.getClassTableSize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteClassTable(ClassInfoEvent classInfoEvent) {
        classTableView.removeClass(classInfoEvent.getClassInfo());
        classTableView.rebuild();
        presenter.cacheClassInfos(classTableView.getClassInfoList());
    }

    /**
     * The left button opens the QR scanner route. The right button opens the table settings route,
     * then stores the table scroller's current height and width in preferences under
     * CLASS_TABLE_HEIGHT and CLASS_TABLE_WIDTH.
     */
    private TitleBar.OnTitleClickListener titleBarListener = new TitleBar.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            Routers.open(ClassTableFragment.this.getContext(), RouteUrls.routerUrl("activity/ScanQR"));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        @Override
        public void onRightClick() {
            Routers.open(ClassTableFragment.this.getContext(), RouteUrls.routerUrl("activity/ClassTableSetting"));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
            int classTableHeight = classTableView.getClassTableScrollerHeight();
            int classTableWidth = classTableView.getClassTableScrollerWidth();
            PreferenceUtils.put(ClassTableFragment.this.getContext(), "CLASS_TABLE_HEIGHT", classTableHeight);
            PreferenceUtils.put(ClassTableFragment.this.getContext(), "CLASS_TABLE_WIDTH", classTableWidth);
        }

        /**
         * setCenterView routes the week title's clicks here.
         */
        @Override
        public void onTitleClick() {
            showChangeWeekWindow();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classtable_fragment, container, false);
        // Registered here and unregistered only in onDestroy; a retained instance whose view is
        // built again for a recreated activity is already registered.
        if (!EventBusHolder.getBus().isRegistered(this)) {
            EventBusHolder.getBus().register(this);
        }
        ButterKnife.bind(this, view);
        initChangeWeekPopup();
        rootView = view;
        context = view.getContext();
        classTableView = (ClassTableView) view.findViewById(R.id.class_table_init);
        titleBar = (TitleBar) view.findViewById(R.id.index_class_table_title);
        symbolTitle = (SymbolTitle) view.findViewById(R.id.index_title);
        // 获取wk然后设置titleBar
        int wk = ClassTableView.getSelectedWeek();
        // ++wk turns a selected week of 0 into 1 before formatting; a positive week is shown
        // unchanged.
        symbolTitle.setText(String.format(getString(R.string.number_week), wk <= 0 ? ++wk : wk));
        titleBar.setCenterView(symbolTitle);
        titleBar.setOnTitleClickListener(titleBarListener);
        classTableView.setClassTableOnClick(new OnClassClickListener() {
            @Override
            public void onClick(View view, ClassTableCell classTableCell) {
                // Opens the course detail screen with every class in the tapped cell under the
                // classInfo extra and type 0. context is the inflated view's context and is cast
                // to Activity for the transition.
                Intent intent = new Intent(context, CourseItemActivity.class);
                intent.putParcelableArrayListExtra("classInfo", classTableView.getCellClassInfos(classTableCell));
                intent.putExtra("type", 0);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.course_item_in, R.anim.course_out);
            }
        });
        classTableView.setClassTableOnLongClick(new OnClassLongClickListener() {
            @Override
            public boolean onLongClick(View view, ClassTableCell classTableCell, float x, float y, float rawX, float rawY) {
                classTableView.handleLongClick(classTableView.getCellData(classTableCell), classTableCell);
                return false;
            }
        });
        classTableView.setOnSmoothScrollEndListener(new ClassTableView.OnSmoothScrollEndListener() {
            @Override
            public void onSmoothScrollEnd(ClassTableCell classTableCell, float scrollX, float scrollY) {

            }
        });

        loadingDialog = new LoadingDialog();
        // The instance, with its presenter and flags, survives activity recreation, and
        // onCreateView then runs again on that same instance.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
            if (needsWeekRefresh) {
                int wk = ClassTableView.getSelectedWeek();
                setWeekTo(new CountEvent(wk <= 0 ? 1: wk));
                needsWeekRefresh = false;
            }
        } else {
            presenter = new ClassTablePresenterImpl(this);
            presenter.start();
        }
        classTableView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClassTableNetWork(CloseEvent closeEvent) {
        classTableView.reset();
        presenter.fetchFromNetwork();
        refreshClassTable();
        int currentWeek = ClassUtils.computeCurrentWeek();
        ClassUtils.saveCurrentWeek(getContext(), currentWeek);
        symbolTitle.setText(String.format(getString(R.string.number_week), currentWeek));
        resetChangeWeekPosition(new PointEvent(currentWeek, currentWeek));
    }

    /**
     * 从网络上拿到课程信息后需要从新设置选周的位置，否则标识会不准
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetChangeWeekPosition(PointEvent point) {
        if (weekTextView != null) {
            weekTextView.setText(String.format(getString(R.string.change_week), point.x));
        }
        for (int i = 0; i < weekAdapter.getData().size(); i++) {
            WeekNode weekNode = weekAdapter.getItem(i);
            weekNode.setSelected(false);
        }
        WeekNode weekNode = weekAdapter.getItem(point.y-1);
        weekNode.setSelected(true);
        weekAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurWeekToLocal(IdEvent idEvent) {
        needsWeekRefresh = true;
        ClassUtils.saveCurrentWeek(getContext(), idEvent.getValue());
        ClassTableConfig.currentWeek = idEvent.getValue();
        setWeekTo(new CountEvent(idEvent.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeekTo(CountEvent countEvent) {
        needsWeekRefresh = true;
        classTableView.showWeek(countEvent.getSize());
        symbolTitle.setText(String.format(getString(R.string.number_week), countEvent.getSize()));
        refreshClassTable();
    }

    @OnClick(R.id.index_title)
    public void showChangeWeekWindow() {
        if (changeWeekPopup != null) {
            changeWeekPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
