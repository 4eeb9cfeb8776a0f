package com.peldenix.tool.views.ClassTable;

import android.content.Context;

import com.peldenix.tool.R;
import com.peldenix.tool.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * 课表的规则：星期与节次、按周筛选课程、把课程排进格子、计算和保存当前周。
 * <p>
 * The current week is saved with the Monday of the week it was saved in, so it moves on by
 * itself as weeks pass. Without a saved week it is computed from the term calendar: the spring
 * term starts on the first Monday from March 1 (February to July), the autumn term on the first
 * Monday from September 1 (August to January). Weeks are kept within 1 to 21.
 */
public class ClassUtils {

    private static final String KEY_CURRENT_WEEK = "CURRENT_WEEK";
    private static final String KEY_CURRENT_WEEK_MONDAY = "CURRENT_WEEK_MONDAY";
    private static final int MAX_WEEK = 21;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final int[] DAY_NAMES = {
            R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
            R.string.friday, R.string.saturday, R.string.sunday
    };

    private static ClassDay[] classDays;

    /**
     * 星期几：value 为 1 = 周一 … 7 = 周日，write 为它的名字（字符串资源）。
     */
    public static class ClassDay {
        public final int value;
        public final int write;

        ClassDay(int value, int write) {
            this.value = value;
            this.write = write;
        }
    }

    /**
     * 节次：value 为节次号的文字，如 "3"。
     */
    public static class ClassTime {
        public final String value;

        ClassTime(int section) {
            this.value = String.valueOf(section);
        }
    }

    /**
     * 建好星期表，可重复调用。
     */
    public static void init() {
        if (classDays == null) {
            ClassDay[] days = new ClassDay[7];
            for (int i = 0; i < 7; i++) {
                days[i] = new ClassDay(i + 1, DAY_NAMES[i]);
            }
            classDays = days;
        }
    }

    /**
     * @param day 1 = 周一 … 7 = 周日；超出的值按 7 天循环
     */
    public static ClassDay getClassDay(int day) {
        init();
        return classDays[((day - 1) % 7 + 7) % 7];
    }

    public static ClassDay getWeekInfo(int day) {
        return getClassDay(day);
    }

    public static ClassTime getClassTime(int section) {
        return new ClassTime(section);
    }

    /**
     * 星期几的名字，如 "周三"；init 之前没有 Context，返回空串。
     */
    public static String getWeekDayName(int day) {
        Context context = ClassTableConfig.appContext;
        return context == null ? "" : context.getString(getClassDay(day).write);
    }

    /**
     * 该课程在第 week 周是否上课。
     */
    public static boolean isInWeek(ClassInfo info, int week) {
        int[] weeks = info.getWeeks();
        if (weeks != null) {
            for (int w : weeks) {
                if (w == week) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 把第 week 周上课的课程排进格子。A cell covers a class's sections from start to end; classes
     * on the same day whose sections overlap share one cell, which spans all of them. Classes
     * with a day outside 1 to 7 are left out. Cells come ordered by day, then by first section.
     */
    public static ArrayList<ClassTableCell> buildCells(List<ClassInfo> classInfos, int week) {
        ArrayList<ClassInfo> shown = new ArrayList<>();
        for (ClassInfo info : classInfos) {
            if (isInWeek(info, week) && info.getClassWeek() >= 1 && info.getClassWeek() <= 7) {
                shown.add(info);
            }
        }
        Collections.sort(shown, new Comparator<ClassInfo>() {
            @Override
            public int compare(ClassInfo a, ClassInfo b) {
                if (a.getClassWeek() != b.getClassWeek()) {
                    return a.getClassWeek() - b.getClassWeek();
                }
                return startOf(a) - startOf(b);
            }
        });
        ArrayList<ClassTableCell> cells = new ArrayList<>();
        ClassTableCell last = null;
        for (ClassInfo info : shown) {
            int start = startOf(info);
            int end = Math.max(start, info.getClassEndTime());
            if (last == null || last.getWeekDay() != info.getClassWeek() || start > last.getEndSection()) {
                last = new ClassTableCell(info.getClassWeek(), start, end);
                cells.add(last);
            }
            last.add(info, end);
        }
        return cells;
    }

    private static int startOf(ClassInfo info) {
        return Math.max(1, info.getClassStartTime());
    }

    /**
     * 当前周：保存过的周加上此后过去的周数；没保存过则按学期日历计算。
     */
    public static int getCurrentWeek(Context context) {
        return getCurrentWeek(context, Calendar.getInstance());
    }

    /**
     * 同 getCurrentWeek(Context)，用 init 时的 Context。
     */
    public static int getCurrentWeek() {
        Context context = ClassTableConfig.appContext;
        return context == null ? computeCurrentWeek() : getCurrentWeek(context);
    }

    static int getCurrentWeek(Context context, Calendar today) {
        if (!PreferenceUtils.contains(context, KEY_CURRENT_WEEK)) {
            return computeCurrentWeek(today);
        }
        int monday = mondayOf(today);
        int savedWeek = PreferenceUtils.getInt(context, KEY_CURRENT_WEEK, 1);
        int savedMonday = PreferenceUtils.getInt(context, KEY_CURRENT_WEEK_MONDAY, monday);
        return clampWeek(savedWeek + (monday - savedMonday) / 7);
    }

    /**
     * 把 week 存为本周的周数，并更新 ClassTableConfig.currentWeek。
     */
    public static void saveCurrentWeek(Context context, int week) {
        saveCurrentWeek(context, week, Calendar.getInstance());
    }

    static void saveCurrentWeek(Context context, int week, Calendar today) {
        PreferenceUtils.putInt(context, KEY_CURRENT_WEEK, week);
        PreferenceUtils.putInt(context, KEY_CURRENT_WEEK_MONDAY, mondayOf(today));
        ClassTableConfig.currentWeek = week;
    }

    /**
     * 按学期日历算出的当前周，不看保存的周。
     */
    public static int computeCurrentWeek() {
        return computeCurrentWeek(Calendar.getInstance());
    }

    public static int calculateCurrentWeek() {
        return computeCurrentWeek();
    }

    static int computeCurrentWeek(Calendar today) {
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        Calendar termStart = Calendar.getInstance(today.getTimeZone());
        termStart.clear();
        if (month >= Calendar.FEBRUARY && month <= Calendar.JULY) {
            termStart.set(year, Calendar.MARCH, 1);
        } else if (month >= Calendar.AUGUST) {
            termStart.set(year, Calendar.SEPTEMBER, 1);
        } else {
            termStart.set(year - 1, Calendar.SEPTEMBER, 1);
        }
        // 第一个周一：起始日所在周往后数 6 天所在周的周一
        termStart.add(Calendar.DAY_OF_MONTH, 6);
        return clampWeek((mondayOf(today) - mondayOf(termStart)) / 7 + 1);
    }

    /**
     * 1 = 周一 … 7 = 周日
     */
    static int getDayOfWeek(Calendar day) {
        return (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * The Monday of the day's week, as a day count since 1970-01-01.
     */
    private static int mondayOf(Calendar day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return (int) (utc.getTimeInMillis() / DAY_MILLIS) - (getDayOfWeek(day) - 1);
    }

    private static int clampWeek(int week) {
        return Math.max(1, Math.min(MAX_WEEK, week));
    }
}
