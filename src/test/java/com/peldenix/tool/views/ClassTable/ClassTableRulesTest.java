/*
 * Tests the class table's rules through ClassUtils, ClassInfo and ClassTableView, using lessons
 * from lesson() and dates from date(). buildCells keeps only the chosen week's lessons and merges
 * overlapping sections of one day into a single cell. The current week follows a fixed term
 * calendar until saveCurrentWeek stores a week, and from then on it counts from the saved date. A
 * ClassInfo must equal its copy after a Parcel or a Gson round trip, and the view shows one week's
 * lessons as clickable text.
 */
package com.peldenix.tool.views.ClassTable;

import android.app.Application;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the class table rests on: week filtering, section spans, the current week, and the
 * ClassInfo parcel that carries a cell's classes to other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTableRulesTest {

    private static ClassInfo lesson(String name, int day, int start, int end, int... weeks) {
        // Location and display text come from the weekday: day 3 gives location A3 and the text
        // name followed by a newline and @A3, which the grid test looks for.
        return new ClassInfo.ClassInfoBuilder().setCourseName(name).setLocation("A" + day)
                .setDisplayText(name + "\n@A" + day).setWeekDay(day)
                .setStartSection(start).setEndSection(end).setWeeks(weeks).build();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so every date is midnight; month is 1-based here and
        // 0-based in Calendar, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Test
    public void cellsHoldOnlyTheSelectedWeeksClassesAndSpanTheirSections() {
        ClassInfo math = lesson("Math", 1, 1, 2, 1, 2, 3);
        ClassInfo physics = lesson("Physics", 1, 2, 4, 2);
        ClassInfo english = lesson("English", 3, 5, 5, 1, 3);
        ClassInfo art = lesson("Art", 1, 7, 8, 1, 2);
        // The lessons are listed out of order, so the order of the cells must come from days and
        // sections.
        List<ClassInfo> all = Arrays.asList(art, english, physics, math);

        assertTrue(ClassUtils.isInWeek(math, 3));
        assertFalse(ClassUtils.isInWeek(physics, 3));

        // week 1: Monday 1-2, Monday 7-8, Wednesday 5
        ArrayList<ClassTableCell> week1 = ClassUtils.buildCells(all, 1);
        assertEquals(3, week1.size());
        assertEquals(Arrays.asList(math), week1.get(0).getClassInfos());
        // Span is end minus start plus one: 2 for sections 1-2, and 1 for the single section 5.
        assertEquals(2, week1.get(0).getSpan());
        assertEquals(7, week1.get(1).getStartSection());
        assertEquals(3, week1.get(2).getWeekDay());
        assertEquals(1, week1.get(2).getSpan());

        // week 2: Math 1-2 and Physics 2-4 overlap, so one cell spans sections 1-4
        ArrayList<ClassTableCell> week2 = ClassUtils.buildCells(all, 2);
        assertEquals(2, week2.size());
        // The merged cell keeps both lessons, Math first, and covers sections 1 to 4, span 4 - 1 +
        // 1 = 4.
        assertEquals(Arrays.asList(math, physics), week2.get(0).getClassInfos());
        assertEquals(1, week2.get(0).getStartSection());
        assertEquals(4, week2.get(0).getEndSection());
        assertEquals(4, week2.get(0).getSpan());

        // No lesson runs in week 9, so there are no cells.
        assertEquals(0, ClassUtils.buildCells(all, 9).size());
    }

    @Test
    public void currentWeekFollowsTheTermCalendarUntilOneIsSaved() {
        // Autumn 2024 starts Monday 2 September (1 September is a Sunday).
        assertEquals(1, ClassUtils.computeCurrentWeek(date(2024, 9, 2)));
        // Sunday the 8th is still week 1, the next Monday begins week 2, and a date before the
        // term start also gives week 1.
        assertEquals(1, ClassUtils.computeCurrentWeek(date(2024, 9, 8)));
        assertEquals(2, ClassUtils.computeCurrentWeek(date(2024, 9, 9)));
        assertEquals(1, ClassUtils.computeCurrentWeek(date(2024, 8, 20)));
        // 10 January is 130 days after 2 September: 130 / 7 gives 18 full weeks, so week 19.
        assertEquals(19, ClassUtils.computeCurrentWeek(date(2025, 1, 10)));
        // Spring 2025 starts Monday 3 March; late July is held at week 21.
        assertEquals(7, ClassUtils.computeCurrentWeek(date(2025, 4, 16)));
        // 28 July is 147 days after 3 March, 21 full weeks, which would make week 22.
        assertEquals(21, ClassUtils.computeCurrentWeek(date(2025, 7, 28)));
        // Monday is 1 and Sunday 7, unlike Calendar's numbering, which starts on Sunday.
        assertEquals(1, ClassUtils.getDayOfWeek(date(2024, 9, 2)));
        assertEquals(7, ClassUtils.getDayOfWeek(date(2024, 9, 8)));

        Application app = RuntimeEnvironment.getApplication();
        // With no week saved, 9 October is 37 days after 2 September, 5 full weeks, so week 6.
        assertEquals(6, ClassUtils.getCurrentWeek(app, date(2024, 10, 9)));
        // Saving also sets the static ClassTableConfig.currentWeek.
        ClassUtils.saveCurrentWeek(app, 5, date(2024, 10, 9));
        assertEquals(5, ClassTableConfig.currentWeek);
        // Counting from the saved Wednesday: Sunday the 13th is still week 5, Monday the 14th is
        // week 6, and Wednesday the 2nd, one week earlier, is week 4.
        assertEquals(5, ClassUtils.getCurrentWeek(app, date(2024, 10, 13)));
        assertEquals(6, ClassUtils.getCurrentWeek(app, date(2024, 10, 14)));
        assertEquals(4, ClassUtils.getCurrentWeek(app, date(2024, 10, 2)));
        // 1 June 2025 lies more than 16 weeks past the saved date, so the count is capped at 21.
        assertEquals(21, ClassUtils.getCurrentWeek(app, date(2025, 6, 1)));
    }

    @Test
    public void classInfoSurvivesAParcelAndStillMatchesTheTablesEntry() {
        ClassInfo info = lesson("Math", 2, 3, 4, 1, 2, 3);
        info.setClassTeacher("Li");
        info.setClassType("必修3");
        info.setBackgroundColor(0xFF5C9DF2);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or createFromParcel would start reading at the
        // end of the written data.
        parcel.setDataPosition(0);
        ClassInfo copy = ClassInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNotSame(info, copy);
        // Equality must survive the copy, which the remove at the end of the test relies on.
        assertEquals(info, copy);
        assertEquals("Li", copy.getClassTeacher());
        assertArrayEquals(new int[]{1, 2, 3}, copy.getWeeks());

        ArrayList<ClassInfo> table = new ArrayList<>(Arrays.asList(lesson("Art", 1, 1, 1, 1), info));
        // the table's cache (Paper) stores the list as JSON
        ClassInfoList cached = new Gson().fromJson(new Gson().toJson(new ClassInfoList(table)), ClassInfoList.class);
        // The JSON round trip through ClassInfoList must also give equal lessons in the same
        // order.
        assertEquals(table, cached.getClassInfos());

        // remove matches by equals, so the parcelled copy takes out the original entry and one
        // lesson is left.
        table.remove(copy);
        assertEquals(1, table.size());
    }

    @Test
    public void theGridShowsTheSelectedWeeksClassesAsNameAndLocation() {
        ClassTableView view = new ClassTableView(RuntimeEnvironment.getApplication());
        ArrayList<ClassInfo> infos = new ArrayList<>(Arrays.asList(lesson("Math", 1, 1, 2, 1), lesson("Art", 5, 3, 4, 2)));
        // Math runs only in week 1 and Art only in week 2, so each week shows exactly one text.
        view.addClasses(infos);
        view.showWeek(2);
        assertEquals(2, ClassTableView.getSelectedWeek());
        assertEquals(Arrays.asList("Art\n@A5"), shownTexts(view));
        final List<ClassInfo> clicked = new ArrayList<>();
        view.setClassTableOnClick(new OnClassClickListener() {
            @Override
            public void onClick(View v, ClassTableCell cell) {
                clicked.addAll(cell.getClassInfos());
            }
        });
        view.showWeek(1);
        assertEquals(Arrays.asList("Math\n@A1"), shownTexts(view));
        findText(view, "Math\n@A1").performClick();
        // A cell's click reports that cell's lessons, here only Math.
        assertEquals(Arrays.asList(infos.get(0)), clicked);
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects the text of every TextView, shown or not, so the list would also contain the
        // text of hidden cells.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View findText(View view, String text) {
        // Exact match, unlike the contains check in Screens.find; the first match in depth-first
        // order is returned, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
