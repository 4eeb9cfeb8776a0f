/*
 * Lays out a week timetable with a fixed day header above a ScrollView that holds a section-number
 * column beside a grid. Classes live in classInfoList. rebuild asks ClassUtils.buildCells for the
 * selected week's cells and creates one TextView per cell, tagged with that cell so GridLayer can
 * size and place it by day and section. addClass with false and removeClass leave the cells stale
 * until rebuild runs. Scroll changes are debounced so the scroll-end listener fires after
 * scrolling pauses, and each touch-down on a cell is recorded for the long-click callback.
 */
package com.peldenix.tool.views.ClassTable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.BackgroundManager;

import java.util.ArrayList;

/**
 * 周课表：顶部是周一到周日的周标签，左侧是节次时间线，中间的网格按星期和节次摆放所选周的课程，
 * 每个格子显示 "课程名\n@地点"。网格可上下滚动。
 * <p>
 * The selected week is shared by every instance (static), so the title can read it before the
 * table has data. Until a week is chosen it is ClassTableConfig.currentWeek.
 */
public class ClassTableView extends FrameLayout {

    /**
     * This is the minimum number of section rows. getSectionCount raises it when a cell ends
     * later.
     */
    private static final int SECTION_COUNT = 12;

    /**
     * Zero means no week has been chosen. The field is static, so every instance reads the same
     * value.
     */
    private static int selectedWeek = 0;

    private final ArrayList<ClassInfo> classInfoList = new ArrayList<>();
    /**
     * Replaced whole by rebuild. The grid's children are created from this list one view per cell.
     */
    private ArrayList<ClassTableCell> cells = new ArrayList<>();

    private final int sectionHeight;
    private final int timelineWidth;
    private final int cellGap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayColumnPaint = new Paint();

    private final WeekLabelView weekLabel;
    private final TimelineView timeline;
    private final GridLayer grid;
    private final ScrollView scroller;

    private OnClassClickListener classClickListener;
    private OnClassLongClickListener classLongClickListener;
    private OnSmoothScrollEndListener smoothScrollEndListener;
    /**
     * Holds x and y within the touched cell, then raw screen x and y, from the latest ACTION_DOWN
     * on any cell.
     */
    private final float[] lastDown = new float[4];
    /**
     * Remembered so that scroll events which leave the vertical offset unchanged do not restart
     * the end timer.
     */
    private int lastScrollY;

    /**
     * 网格停止滚动时回调，带上视口顶部的格子（可能为 null）和滚动位置。
     */
    public interface OnSmoothScrollEndListener {
        void onSmoothScrollEnd(ClassTableCell classTableCell, float scrollX, float scrollY);
    }

    public ClassTableView(Context context) {
        this(context, null);
    }

    public ClassTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel sizes come from dp: at density 2 a section is 112 px, and dp(1.5f) rounds 3.5 down
        // to a 3 px gap.
        sectionHeight = dp(56);
        timelineWidth = dp(28);
        cellGap = dp(1.5f);

        linePaint.setColor(getResources().getColor(R.color.class_table_line));
        // One pixel wide, whatever the screen density.
        linePaint.setStrokeWidth(1);
        textPaint.setColor(getResources().getColor(R.color.class_table_text));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setColor(getResources().getColor(R.color.class_table_today));
        todayColumnPaint.setColor(getResources().getColor(R.color.class_table_today_column));

        weekLabel = new WeekLabelView(context);
        timeline = new TimelineView(context);
        grid = new GridLayer(context);
        scroller = new ScrollView(context);
        scroller.setVerticalScrollBarEnabled(false);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        // The timeline gets a fixed width, and the grid takes the rest through width 0 and weight
        // 1.
        body.addView(timeline, new LinearLayout.LayoutParams(timelineWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        body.addView(grid, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        scroller.addView(body, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The header sits outside the ScrollView so it stays in place while the grid scrolls. The
        // scroller fills the remaining height.
        content.addView(weekLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        content.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The tree observer reports scrolls from anywhere in the window, so only a change in this
        // scroller's Y counts. Each change restarts a 120 ms timer, so scrollEndCheck runs once
        // scrolling has paused that long.
        scroller.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scroller.getScrollY() != lastScrollY) {
                    lastScrollY = scroller.getScrollY();
                    removeCallbacks(scrollEndCheck);
                    postDelayed(scrollEndCheck, 120);
                }
            }
        });
    }

    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            if (smoothScrollEndListener != null) {
                smoothScrollEndListener.onSmoothScrollEnd(findTopCell(), scroller.getScrollX(), scroller.getScrollY());
            }
        }
    };

    /**
     * 当前显示的周，未选择时为当前周。
     */
    public static int getSelectedWeek() {
        // Example: with nothing selected and currentWeek 5, this returns 5.
        return selectedWeek > 0 ? selectedWeek : ClassTableConfig.currentWeek;
    }

    /**
     * 设置当前周并显示该周。
     */
    public void setCurrentWeek(int week) {
        // Only changes the displayed week. It leaves ClassTableConfig.currentWeek and the saved
        // week alone.
        showWeek(week);
    }

    /**
     * 显示第 week 周的课程。
     */
    public void showWeek(int week) {
        // The field is static, but only this instance is rebuilt. Other instances pick up the week
        // on their next rebuild.
        selectedWeek = week;
        rebuild();
    }

    public void addClasses(ArrayList<ClassInfo> classInfos) {
        // Duplicates are kept, and equal entries land in the same cell, which then gets the
        // multi-class border.
        classInfoList.addAll(classInfos);
        rebuild();
    }

    /**
     * @param rebuild 是否马上重排格子
     */
    public void addClass(ClassInfo classInfo, boolean rebuild) {
        classInfoList.add(classInfo);
        if (rebuild) {
            rebuild();
        }
    }

    /**
     * 移除与 classInfo 相等的课程；调用 rebuild 后格子才更新。
     */
    public void removeClass(ClassInfo classInfo) {
        // Removes only the first entry equal to classInfo.
        classInfoList.remove(classInfo);
    }

    public void clearClasses() {
        classInfoList.clear();
        rebuild();
    }

    /**
     * 清空课程，显示的周回到当前周。
     */
    public void reset() {
        // Clearing the week first makes the rebuild inside clearClasses lay out the current week.
        selectedWeek = 0;
        clearClasses();
    }

    public ArrayList<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public int getClassTableSize() {
        return classInfoList.size();
    }

    /**
     * 按所选周重新把课程排进格子。
     */
    public void rebuild() {
        // buildCells makes new cells from list order, so any reordering made by handleLongClick is
        // lost here.
        cells = ClassUtils.buildCells(classInfoList, getSelectedWeek());
        grid.removeAllViews();
        for (ClassTableCell cell : cells) {
            grid.addView(createCellView(cell));
        }
        redraw();
    }

    /**
     * The timeline and grid heights depend on the section count, so they need a new layout. The
     * header's height is fixed and only needs repainting.
     */
    public void redraw() {
        weekLabel.invalidate();
        timeline.requestLayout();
        timeline.invalidate();
        grid.requestLayout();
        grid.invalidate();
    }

    /**
     * 应用保存的课表背景，并重画。
     */
    public void refresh() {
        BackgroundManager.getInstance(getContext()).initViews(scroller, timeline, weekLabel);
        redraw();
    }

    public int getClassTableScrollerHeight() {
        // Returns 0 until the view has been laid out.
        return scroller.getHeight();
    }

    public int getClassTableScrollerWidth() {
        return scroller.getWidth();
    }

    public void setClassTableOnClick(OnClassClickListener listener) {
        this.classClickListener = listener;
    }

    public void setClassTableOnLongClick(OnClassLongClickListener listener) {
        this.classLongClickListener = listener;
    }

    public void setOnSmoothScrollEndListener(OnSmoothScrollEndListener listener) {
        this.smoothScrollEndListener = listener;
    }

    /**
     * 格子里的所有课程，显示在最上面的在前。
     */
    public ArrayList<ClassInfo> getCellClassInfos(ClassTableCell cell) {
        // Returns a copy, so the caller cannot reorder the cell. The ClassInfo objects themselves
        // are shared.
        return new ArrayList<>(cell.getClassInfos());
    }

    /**
     * 格子最上面显示的课程。
     */
    public ClassInfo getCellData(ClassTableCell cell) {
        // Cells from buildCells always hold at least one class, so index 0 exists.
        return cell.getClassInfos().get(0);
    }

    /**
     * 长按有多门课的格子时，把 classInfo 放到最后，显示下一门课。
     */
    public void handleLongClick(ClassInfo classInfo, ClassTableCell cell) {
        ArrayList<ClassInfo> infos = cell.getClassInfos();
        // Only rotates when the cell has more than one class and holds classInfo. For example,
        // long-pressing A in [A, B, C] gives [B, C, A], and the view then shows B.
        if (infos.size() > 1 && infos.remove(classInfo)) {
            infos.add(classInfo);
            View view = grid.findViewWithTag(cell);
            if (view != null) {
                bindCellView((TextView) view, cell);
            }
        }
    }

    private TextView createCellView(final ClassTableCell cell) {
        TextView view = new TextView(getContext());
        view.setTag(cell);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(2), dp(2), dp(2), dp(2));
        bindCellView(view, cell);
        // Returning false leaves the event to the view, so click and long-click still fire.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDown[0] = event.getX();
                    lastDown[1] = event.getY();
                    lastDown[2] = event.getRawX();
                    lastDown[3] = event.getRawY();
                }
                return false;
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classClickListener != null) {
                    classClickListener.onClick(v, cell);
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed.
                return classLongClickListener != null
                        && classLongClickListener.onLongClick(v, cell, lastDown[0], lastDown[1], lastDown[2], lastDown[3]);
            }
        });
        return view;
    }

    private void bindCellView(TextView view, ClassTableCell cell) {
        ClassInfo top = cell.getClassInfos().get(0);
        view.setText(top.getContent() != null ? top.getContent() : top.getClassName() + "\n@" + top.getClassLocation());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // A colour of 0, which is also the unset default, falls back to the first palette colour.
        background.setColor(top.getBackgroundColor() != 0 ? top.getBackgroundColor() : Color.parseColor(ClassColorPalette.getColor(0)));
        // 多门课重叠的格子带白边
        if (cell.getClassInfos().size() > 1) {
            background.setStroke(dp(2), Color.WHITE);
        }
        view.setBackgroundDrawable(background);
    }

    private ClassTableCell findTopCell() {
        ClassTableCell top = null;
        for (ClassTableCell cell : cells) {
            // A cell qualifies when its bottom edge lies below the scroll offset, and the one with
            // the smallest start section wins. With 112 px sections and scrollY 300, a cell
            // covering sections 1-2 ends at 224 and is skipped, while a cell covering 3-4 ends at
            // 448 and qualifies. On ties the strict < keeps the earlier cell, which means the
            // earlier day. The result is null when nothing qualifies.
            if (cell.getEndSection() * sectionHeight > scroller.getScrollY()
                    && (top == null || cell.getStartSection() < top.getStartSection())) {
                top = cell;
            }
        }
        return top;
    }

    private int getSectionCount() {
        // At least 12 rows: a cell ending at section 14 makes the count 14.
        int count = SECTION_COUNT;
        for (ClassTableCell cell : cells) {
            count = Math.max(count, cell.getEndSection());
        }
        return count;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float textBaseline(float centerY) {
        // This centres the text vertically around centerY. Ascent is negative, so ascent -11 and
        // descent 3 put the baseline 4 px below the centre.
        return centerY - (textPaint.descent() + textPaint.ascent()) / 2;
    }

    /**
     * 周标签：周一到周日，今天高亮。
     */
    private class WeekLabelView extends View {

        WeekLabelView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Subtracting the timeline width makes these columns line up with the grid, which sits
            // beside the timeline.
            float columnWidth = (getWidth() - timelineWidth) / 7f;
            for (int day = 1; day <= 7; day++) {
                float left = timelineWidth + (day - 1) * columnWidth;
                if (day == ClassTableConfig.currentDay) {
                    canvas.drawRoundRect(new RectF(left + cellGap, cellGap, left + columnWidth - cellGap, getHeight() - cellGap),
                            dp(4), dp(4), todayPaint);
                }
                canvas.drawText(getContext().getString(ClassUtils.getClassDay(day).write),
                        left + columnWidth / 2, textBaseline(getHeight() / 2f), textPaint);
            }
        }
    }

    /**
     * 时间线：左侧的节次号。
     */
    private class TimelineView extends View {

        TimelineView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height follows the section count so the ScrollView can scroll the whole column.
            // The width is fixed.
            setMeasuredDimension(timelineWidth, getSectionCount() * sectionHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int section = 1; section <= getSectionCount(); section++) {
                // Section n is centred at (n - 0.5) rows, so section 1 sits at 28 dp.
                canvas.drawText(String.valueOf(section), getWidth() / 2f,
                        textBaseline((section - 0.5f) * sectionHeight), textPaint);
            }
        }
    }

    /**
     * 网格：画出星期列和节次行，并把每个格子的视图放到它的星期和节次上。
     */
    private class GridLayer extends ViewGroup {

        GridLayer(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default, and the grid lines and today column need it.
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int columnWidth = width / 7;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ClassTableCell cell = (ClassTableCell) child.getTag();
                // Each child is inset by cellGap on every side. With a 150 px column, a 3 px gap,
                // span 2 and 112 px sections, that gives 144 x 218. The max with 0 guards against
                // very narrow widths.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth - 2 * cellGap), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, cell.getSpan() * sectionHeight - 2 * cellGap), MeasureSpec.EXACTLY));
            }
            // The height comes from the section count, not the parent's spec, so the ScrollView
            // holds the full grid.
            setMeasuredDimension(width, getSectionCount() * sectionHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int columnWidth = getWidth() / 7;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ClassTableCell cell = (ClassTableCell) child.getTag();
                // Example: day 3 with start section 5 gives left 2 * 150 + 3 = 303 and top 4 * 112
                // + 3 = 451.
                int left = (cell.getWeekDay() - 1) * columnWidth + cellGap;
                int top = (cell.getStartSection() - 1) * sectionHeight + cellGap;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float columnWidth = getWidth() / 7f;
            float todayLeft = (ClassTableConfig.currentDay - 1) * columnWidth;
            // The shading is drawn before the lines, and child cells are drawn after onDraw, so
            // cells cover it.
            canvas.drawRect(todayLeft, 0, todayLeft + columnWidth, getHeight(), todayColumnPaint);
            // Only inner lines are drawn, with section below the count and day below 7, so the
            // outer borders are left out.
            for (int section = 1; section < getSectionCount(); section++) {
                canvas.drawLine(0, section * sectionHeight, getWidth(), section * sectionHeight, linePaint);
            }
            for (int day = 1; day < 7; day++) {
                canvas.drawLine(day * columnWidth, 0, day * columnWidth, getHeight(), linePaint);
            }
        }
    }
}
