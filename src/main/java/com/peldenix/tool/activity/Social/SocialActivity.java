/*
 * Hosts the social list screen reached through the route with a type segment. It reuses or adds
 * the list fragment in the container, then builds a presenter for the type extra; the presenter's
 * constructor attaches it to the fragment.
 */
package com.peldenix.tool.activity.Social;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/Social/:type")
public class SocialActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing slide-out plays instead of the default exit
        // animation.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        // A fragment the manager kept across recreation is reused, but a new presenter is still
        // built and attached to it every time.
        SocialFragment socialFragment = (SocialFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (socialFragment == null) {
            socialFragment = SocialFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), socialFragment, R.id.base_contain);
        }
        String type = getIntent().getStringExtra("type");
        new SocialPresenterImpl(socialFragment,type);
    }
}
