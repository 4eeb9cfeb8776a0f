/*
 * Lists weeks 1 to 21 below a header that shows the current week. Tapping a row or the header
 * opens a confirmation dialog. Confirming posts the chosen week on the shared event bus as an
 * IdEvent and a PointEvent, then finishes the hosting activity, so subscribers elsewhere apply the
 * change. initViews builds everything from the inflated root in onCreateView, and onDestroy drops
 * the view and dialog references.
 */
package com.peldenix.tool.activity.ChangeWeek;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ChangeWeekAdapter;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.IdEvent;
import com.peldenix.tool.module.bus.event.PointEvent;
import com.peldenix.tool.node.WeekNode;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;

public class ChangeWeekFragment extends Fragment implements ChangeWeekContract.ChangeWeekView {
    /**
     * Assigned by ChangeWeekPresenterImpl through setPresenter when the activity constructs it.
     */
    private ChangeWeekContract.ChangeWeekPresenter presenter;

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private View rootView;

    private MaterialDialogBuilder dialog;
    /**
     * Inflated by createDialogView the first time a dialog opens, then reused by each later
     * dialog. The message text is rewritten each time.
     */
    private View dialogView = null;

    /**
     * Takes no parameters and stores an empty arguments bundle.
     */
    public static ChangeWeekFragment newInstance() {
        Bundle args = new Bundle();
        ChangeWeekFragment fragment = new ChangeWeekFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // asks to confirm the chosen week as the current one
    private void showWeekDialog(final int week) {
        // A fresh builder is made on every call, while the content view is shared. For example,
        // week 5 formats set_cur_week_as with 5 before the dialog is shown.
        dialog = new MaterialDialogBuilder(getContext());

        if (dialogView == null) {
            dialogView = createDialogView();
        }
        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.dialog_style_xueban_text)).setText(String.format(getString(R.string.set_cur_week_as), week));
            dialog.setContentView(dialogView);

            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
        }
        dialog.setTitle(R.string.set_weeks)
                // 确定按钮
                .setAccentButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The events are posted before the activity finishes. PointEvent receives
                        // the week as both of its values.
                        EventBusHolder.getBus().post(new IdEvent(week));
                        EventBusHolder.getBus().post(new PointEvent(week, week));
                        getActivity().finish();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Here dialog is the DialogInterface parameter, which shadows the field.
                        dialog.dismiss();
                    }
                })
                .setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener has no parameter named dialog, so dialog refers to the
                        // fragment's builder field.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void setPresenter(ChangeWeekContract.ChangeWeekPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView has to be assigned before initViews, because every lookup there goes through
        // it.
        rootView = inflater.inflate(R.layout.fragment_change_week, container, false);
        initViews();

        return rootView;
    }

    private void initViews() {
        titleBar = (TitleBar) rootView.findViewById(R.id.change_week_title);
        // Only the left action does anything: it closes the activity. Title and right taps are
        // ignored.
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

        ChangeWeekAdapter adapter = new ChangeWeekAdapter(new LinkedList<>());

        // This value only labels the header. A tap on the header passes
        // ClassUtils.calculateCurrentWeek() instead.
        final int currentWeek = ClassUtils.getCurrentWeek(getContext());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.change_week_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Appends 21 rows, for weeks 1 through 21. Each label is change_week formatted with i, so
        // i = 3 yields the week-3 label.
        for (int i = 1; i < 22; i++) {
            adapter.addData(new WeekNode(String.format(getString(R.string.change_week), i)));
        }

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Turns the zero-based position into a week number, so position 0 opens the dialog
                // for week 1.
                showWeekDialog(position + 1);
            }
        });

        // header with the current week
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_in_change_week, null);
        // The header takes the full width and wraps its height. Its 16dp top margin is converted
        // to pixels and copied to the bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) headView.findViewById(R.id.change_week_week)).setText(String.format(getString(R.string.change_week), currentWeek));
        params.topMargin = DensityUtils.dp2px(getContext(), 16.0F);
        params.bottomMargin = params.topMargin;
        headView.setLayoutParams(params);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekDialog(ClassUtils.calculateCurrentWeek());
            }
        });
        adapter.addHeaderView(headView);
    }

    /**
     * Inflates the dialog layout without a parent and sets the calendar icon. showWeekDialog fills
     * in the text.
     */
    private View createDialogView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_style_xueban, null);
        ((ImageView) view.findViewById(R.id.dialog_style_xueban_icon)).setImageResource(R.mipmap.icon_calendar);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the views, the builder and the shared dialog view that the fragment holds.
        super.onDestroy();
        titleBar = null;
        recyclerView = null;
        rootView = null;
        dialog = null;
        dialogView = null;
    }
}
