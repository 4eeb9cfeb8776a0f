/*
 * Hosts the book search screen. It inflates a container layout, then either reuses the search
 * fragment already in the container or adds a new one. It then builds a presenter bound to that
 * fragment. Closing the screen fades out instead of using the default transition.
 */
package com.peldenix.tool.activity.SearchBook;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/SearchBook")
public class SearchBookActivity extends BaseActivity {
    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The fade pair has to be set right after finish() so that it replaces the exit transition
        // for this activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);
        SearchBookFragment searchBookFragment=(SearchBookFragment)
                getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (searchBookFragment==null){
            searchBookFragment=SearchBookFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),searchBookFragment,R.id.base_contain);
        }
        // A presenter is built on every onCreate, even when the fragment was reused. Its
        // constructor passes itself to the fragment through setPresenter.
        new SearchBookPresenter(searchBookFragment);
    }
}
