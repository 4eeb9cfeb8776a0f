/*
 * Carries one ClassInfo reference, set in the constructor and only readable through getClassInfo.
 */
package com.peldenix.tool.module.bus.event;

import com.peldenix.tool.views.ClassTable.ClassInfo;

public class ClassInfoEvent {
    private ClassInfo classInfo;

    public ClassInfoEvent(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }
}
