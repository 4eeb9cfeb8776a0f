/*
 * Hosts the language picker. It inflates a single-container layout and puts a
 * ChangeLanguageFragment into it unless one is already there. It then wires a new presenter to
 * whichever fragment ends up shown.
 */
package com.peldenix.tool.activity.changelanguage;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * 改变应用语言的 Activity
 *
 */

@Router("activity/ChangeLanguage")
public class ChangeLanguageActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // Plays a fade on closing, whether the title bar's back action or the fragment's
        // returnToIndex called finish.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contain);
        // After recreation the fragment manager restores the earlier fragment into base_contain,
        // so it is looked up first to avoid stacking a second copy.
        ChangeLanguageFragment changeLanguageFragment = (ChangeLanguageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.base_contain);
        if (changeLanguageFragment == null) {
            changeLanguageFragment = ChangeLanguageFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),
                    changeLanguageFragment,R.id.base_contain);
        }

        // The presenter is not stored here; its constructor hands itself to the fragment through
        // setPresenter, and the fragment's reference keeps it alive.
        new ChangeLanguagePresenterImpl(changeLanguageFragment);
    }
}
