/*
 * Hosts the subscription-account detail screen. It puts a SubscribePageFragment into
 * R.id.base_contain, reusing one the fragment manager already holds after recreation, and wires a
 * new SubscribePagePresenter to it on every onCreate. The presenter gets either the parcelable
 * OFFICIAL_BEAN extra, which is shown without a request, or the id extra, which it loads from the
 * server.
 */
package com.peldenix.tool.activity.SubscribePage;

import android.os.Bundle;

import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.utils.FragmentUtils;

/**
 * 订阅号/服务号详情页.
 */
public class SubscribePageActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out animation applies to this close, whether the
        // back arrow or a route jump ends the page.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        SubscribePageFragment fragment = (SubscribePageFragment) getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (fragment == null) {
            fragment = SubscribePageFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }

        Official.OfficialCollectionBean officialCollectionBean = getIntent().getParcelableExtra("OFFICIAL_BEAN");
        if (officialCollectionBean != null) {
            new SubscribePagePresenter(fragment, officialCollectionBean);
        } else {
            String id = getIntent().getStringExtra("id");
            new SubscribePagePresenter(fragment, id);
        }
    }
}
