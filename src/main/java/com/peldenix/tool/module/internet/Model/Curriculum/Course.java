/*
 * Mutable course record holding an id, a number, credit, teacher, type, a colour int and an array
 * of Lesson entries. toString serializes it with a fresh Gson instance, so the JSON keys match the
 * capitalised field names, such as CourseId.
 */
package com.peldenix.tool.module.internet.Model.Curriculum;

import com.google.gson.Gson;

public class Course {
    private int Color;
    private String CourseId;
    private String CourseNumber;
    private String Credit;
    /**
     * getLesson and setLesson share this array reference rather than copying it, so a caller that
     * changes its elements changes the course.
     */
    private Lesson[] Lesson;
    private String Name;
    private String Teacher;
    private String Type;

    public int getColor() {
        return Color;
    }

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseNumber() {
        return CourseNumber;
    }

    public String getCredit() {
        return Credit;
    }

    public Lesson[] getLesson() {
        return Lesson;
    }

    public String getName() {
        return Name;
    }

    public String getTeacher() {
        return Teacher;
    }

    public String getType() {
        return Type;
    }

    public void setColor(int Color) {
        this.Color = Color;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public void setCourseNumber(String CourseNumber) {
        this.CourseNumber = CourseNumber;
    }

    public void setCredit(String Credit) {
        this.Credit = Credit;
    }

    public void setLesson(Lesson[] Lesson) {
        this.Lesson = Lesson;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setTeacher(String Teacher) {
        this.Teacher = Teacher;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; by Gson's default settings, fields left null are
        // omitted from the output.
        return new Gson().toJson(this);
    }
}
