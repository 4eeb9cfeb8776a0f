/*
 * Gathers search results from four sources into one object: official entries, news entries,
 * PersonInfo beans and courses, each a list of beans defined in other model classes. toString
 * renders all four lists, with every nested bean's fields, as one JSON document through Gson.
 */
package com.peldenix.tool.module.internet.Model;

import com.google.gson.Gson;
import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;

import java.util.List;

public class SearchAll {
    /**
     * Each list is null until set; under Gson's default settings a null list is left out of the
     * toString output rather than printed as empty.
     */
    private List<Official.OfficialCollectionBean> officials;
    private List<News.NewsCollectionBean> news;
    private List<PersonInfo.PersonInfoBean> students;
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }

    public List<News.NewsCollectionBean> getNews() {
        return news;
    }

    public List<Official.OfficialCollectionBean> getOfficials() {
        return officials;
    }

    public List<PersonInfo.PersonInfoBean> getStudents() {
        return students;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setNews(List<News.NewsCollectionBean> news) {
        this.news = news;
    }

    public void setOfficials(List<Official.OfficialCollectionBean> officials) {
        this.officials = officials;
    }

    public void setStudents(List<PersonInfo.PersonInfoBean> students) {
        this.students = students;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
