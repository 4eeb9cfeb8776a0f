/*
 * Keeps static timetable state that init fills: the current teaching week from ClassUtils and
 * today's weekday.
 */
package com.peldenix.tool.views.ClassTable;

import android.content.Context;

import java.util.Calendar;

/**
 * 课表的全局状态：当前周和今天是星期几，由 init 在主界面创建时算出。
 */
public class ClassTableConfig {

    /** 周标签栏的默认背景色 */
    public static final String DEFAULT_COLOR = "#F4F6F9";

    /** 当前教学周，从 1 开始 */
    public static int currentWeek = 1;

    /** 今天星期几，1 = 周一 … 7 = 周日 */
    public static int currentDay = 1;

    /** 同 currentDay */
    public static int weekDay = 1;

    /**
     * Null until init runs. ClassUtils reads it when no Context is passed.
     */
    static Context appContext;

    public static void init(Context context) {
        // Storing the application context avoids keeping an Activity alive through a static field.
        appContext = context.getApplicationContext();
        ClassUtils.init();
        currentWeek = ClassUtils.getCurrentWeek(appContext);
        currentDay = ClassUtils.getDayOfWeek(Calendar.getInstance());
        weekDay = currentDay;
    }
}
