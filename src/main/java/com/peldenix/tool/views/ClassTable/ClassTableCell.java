package com.peldenix.tool.views.ClassTable;

import java.util.ArrayList;

/**
 * 课表中的一个格子：某一天里连续的节次，装着该周在这些节次上课的所有课程。
 * The first class in the list is the one shown on top.
 */
public class ClassTableCell {

    private final int weekDay;
    private final int startSection;
    private int endSection;
    private final ArrayList<ClassInfo> classInfos = new ArrayList<>();

    ClassTableCell(int weekDay, int startSection, int endSection) {
        this.weekDay = weekDay;
        this.startSection = startSection;
        this.endSection = endSection;
    }

    /**
     * Adds a class and stretches the cell down to its last section.
     */
    void add(ClassInfo info, int lastSection) {
        classInfos.add(info);
        endSection = Math.max(endSection, lastSection);
    }

    public int getWeekDay() {
        return weekDay;
    }

    public int getStartSection() {
        return startSection;
    }

    public int getEndSection() {
        return endSection;
    }

    /**
     * 格子占的节数，如 3-4 节为 2。
     */
    public int getSpan() {
        return endSection - startSection + 1;
    }

    public ArrayList<ClassInfo> getClassInfos() {
        return classInfos;
    }
}
