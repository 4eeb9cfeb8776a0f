/*
 * Wraps a list of ClassInfo records as one object. The constructor stores the given list itself,
 * not a copy.
 */
package com.peldenix.tool.views.ClassTable;

import java.util.ArrayList;

/**
 * 课表缓存的整体，Paper 以 "CACHE_CURRICULUM" 存取。
 */
public class ClassInfoList {

    private ArrayList<ClassInfo> classInfos;

    public ClassInfoList(ArrayList<ClassInfo> classInfos) {
        this.classInfos = classInfos;
    }

    public ArrayList<ClassInfo> getClassInfos() {
        return classInfos;
    }
}
