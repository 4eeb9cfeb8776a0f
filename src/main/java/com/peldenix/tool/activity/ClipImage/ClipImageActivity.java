/*
 * Hosts the image-clipping fragment in the base container and attaches a presenter to it. After a
 * recreation it reuses the fragment that the fragment manager restored. Otherwise it builds a new
 * fragment from the intent's "url" extra. A new presenter is created on every onCreate; its
 * constructor calls setPresenter on the fragment, so the pair is wired without keeping a reference
 * here.
 */
package com.peldenix.tool.activity.ClipImage;

import android.os.Bundle;

import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

public class ClipImageActivity extends BaseActivity {

    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        ClipImageFragment clipImageFragment = (ClipImageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.base_contain);

        // The fragment is null only when none was restored, so a new one is not stacked on top of
        // a restored one.
        if (clipImageFragment == null) {
            String imagePath = getIntent().getStringExtra("url");
            clipImageFragment = ClipImageFragment.newInstance(imagePath);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), clipImageFragment, R.id.base_contain);
        }
        new ClipImagePresenterImpl(clipImageFragment);
    }
}
