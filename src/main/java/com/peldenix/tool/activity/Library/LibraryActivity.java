/*
 * Hosts `LibraryFragment` in `R.id.library_contain` and attaches a `LibraryPresenter` to it. The
 * presenter's constructor hands itself to the fragment, so the fragment has a presenter before its
 * `onStart` runs.
 */
package com.peldenix.tool.activity.Library;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/Library")
public class LibraryActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        // Applied after `finish` so leaving the library plays the fade-in-from-left/out-to-right
        // pair instead of the default transition.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        LibraryFragment libraryFragment = (LibraryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.library_contain);
        // A fragment restored by the fragment manager after recreation is reused, so a second copy
        // is not added. A new presenter is still attached in both cases.
        if (libraryFragment == null) {
            // Create the fragment
            libraryFragment = LibraryFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), libraryFragment, R.id.library_contain);
        }

        // Create the presenter
        new LibraryPresenter(libraryFragment);
    }
}
