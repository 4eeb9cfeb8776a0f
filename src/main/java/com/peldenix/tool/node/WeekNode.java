/*
 * Holds one week label with a selection flag that starts unselected and is changed only through
 * setSelected.
 */
package com.peldenix.tool.node;

public class WeekNode {

    private boolean isSelected = false;
    private String week;

    public WeekNode(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
