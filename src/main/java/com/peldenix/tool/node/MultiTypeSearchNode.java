/*
 * A search-result row holding one of four kinds of result, chosen by itemType. The constructor
 * casts the object into the field that matches the type, and getItem returns that same field cast
 * to whatever type the caller expects.
 */
package com.peldenix.tool.node;

import com.peldenix.tool.module.internet.Model.Curriculum.Course;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.views.adapter.entity.MultiItem;

public class MultiTypeSearchNode extends MultiItem {
    public static final int TYPE_STUDENT = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_OFFICIAL = 3;
    private PersonInfo.PersonInfoBean student;
    private News.NewsCollectionBean news;
    private Course course;
    private Official.OfficialCollectionBean official;

    public MultiTypeSearchNode(int itemType, Object object) {
        setItemType(itemType);
        // An itemType outside 0 to 3 leaves all four fields null; an object of the wrong class
        // throws ClassCastException here, for example a Course passed with TYPE_NEWS, while a null
        // object is stored as null.
        switch (itemType) {
            case TYPE_STUDENT: {
                student = (PersonInfo.PersonInfoBean) object;
                break;
            }
            case TYPE_NEWS: {
                news = (News.NewsCollectionBean) object;
                break;
            }
            case TYPE_COURSE: {
                course = (Course) object;
                break;
            }
            case TYPE_OFFICIAL: {
                official = (Official.OfficialCollectionBean) object;
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem() {
        switch (getItemType()) {
            case TYPE_STUDENT: {
                return (T) student;
            }
            case TYPE_NEWS: {
                return (T) news;
            }
            case TYPE_COURSE: {
                return (T) course;
            }
            case TYPE_OFFICIAL: {
                return (T) official;
            }
        }

        return null;
    }
}
