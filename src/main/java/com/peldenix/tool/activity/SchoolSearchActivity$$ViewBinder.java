/*
 * Links SchoolSearchActivity's search box and result list fields to their views in the bound
 * layout. bind finds each view by id, naming the field in the error for a missing view, and casts
 * it to the field's type. unbind nulls both fields so that no views stay referenced.
 */
package com.peldenix.tool.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.SearchView;

public class SchoolSearchActivity$$ViewBinder<T extends SchoolSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.searchView = finder.castView((View) finder.findRequiredView
                        (source, R.id.search_school_edit, "field 'searchView'"), R.id
                        .search_school_edit,
                "field 'searchView'");

        target.schoolList = finder.castView((View) finder.findRequiredView(source, R.id
                        .school_search_school_list, "field " +
                "'schoolList'"), R.id
                        .school_search_school_list,
                "field 'schoolList'");
    }

    @Override
    public void unbind(T target) {
        target.searchView = null;
        target.schoolList = null;
    }
}
