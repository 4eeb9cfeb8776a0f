/*
 * Mutable record of one lesson slot: duration, location, section, an array of week numbers, a
 * weekday and a week text. toString serializes it with Gson, using the field names as keys.
 */
package com.peldenix.tool.module.internet.Model.Curriculum;

import com.google.gson.Gson;

public class Lesson {
    private int Duration;
    private String Location;
    private int Section;
    /**
     * The array reference is stored and returned as is, so getWeek callers share it with this
     * object; it is null when unset.
     */
    private int[] Week;
    private int WeekDay;
    private String WeekStr;

    public int getDuration() {
        return Duration;
    }

    public String getLocation() {
        return Location;
    }

    public int getSection() {
        return Section;
    }

    public int[] getWeek() {
        return Week;
    }

    public int getWeekDay() {
        return WeekDay;
    }

    public String getWeekStr() {
        return WeekStr;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setSection(int Section) {
        this.Section = Section;
    }

    public void setWeek(int[] Week) {
        this.Week = Week;
    }

    public void setWeekDay(int WeekDay) {
        this.WeekDay = WeekDay;
    }

    public void setWeekStr(String WeekStr) {
        this.WeekStr = WeekStr;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
