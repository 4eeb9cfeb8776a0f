package com.peldenix.tool.module.internet.Model.Curriculum;

import com.google.gson.Gson;

import java.util.List;

/**
 * The courses that match a course id and course number. courses is null until set.
 */
public class Courses {
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
