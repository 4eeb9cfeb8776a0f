/*
 * Registers itself on the course detail view when constructed; start does nothing, so the
 * presenter adds no behavior.
 */
package com.peldenix.tool.activity.CourseItem;

/**
 * CourseItem Presenter
 */

public class CourseItemPresenter implements CourseItemContract.Presenter {

    private CourseItemContract.View view;

    public CourseItemPresenter(CourseItemContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
