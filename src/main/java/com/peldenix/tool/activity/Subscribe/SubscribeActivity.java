/*
 * Hosts an official account's news list reached through the route with an id segment. It reuses or
 * adds the news fragment, then builds a presenter for the id extra; the presenter uses that id as
 * the union id in its requests.
 */
package com.peldenix.tool.activity.Subscribe;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

@Router("activity/Subscribe/:id")
public class SubscribeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);
        // A fragment kept across recreation is reused, and the presenter is rebuilt and reattached
        // to it each time.
        SubscribeFragment subscribeFragment = (SubscribeFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (subscribeFragment == null) {
            subscribeFragment = SubscribeFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(),subscribeFragment,R.id.base_contain);
        }
        String id = getIntent().getStringExtra("id");
        new SubscribePresenterImpl(subscribeFragment,id);
    }

    @Override
    public void finish() {
        super.finish();
        //设置动画
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }
}
