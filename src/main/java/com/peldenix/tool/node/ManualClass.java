/*
 * Holds a credit number together with a class name, a position and a teacher name, all replaceable
 * through setters.
 */
package com.peldenix.tool.node;

public class ManualClass {
    private double creditNum;
    private String className;
    private String position;
    private String teacherName;

    public ManualClass(double creditNum, String className, String position, String teacherName) {
        this.creditNum = creditNum;
        this.className = className;
        this.position = position;
        this.teacherName = teacherName;
    }

    public String getClassName() {
        return className;
    }

    public double getCreditNum() {
        return creditNum;
    }

    public String getPosition() {
        return position;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The float widens into the double field, so 2.1f is stored as 2.0999999046325684 rather than
     * 2.1, while the constructor takes a double directly.
     */
    public void setCreditNum(float creditNum) {
        this.creditNum = creditNum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
