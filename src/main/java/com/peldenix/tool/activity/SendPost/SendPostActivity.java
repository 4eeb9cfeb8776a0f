/*
 * Hosts the post composer. It inflates the shared container layout, then reuses the composer
 * fragment already there or adds a new one. On each onCreate it builds a presenter bound to that
 * fragment, and that presenter registers itself on the event bus.
 */
package com.peldenix.tool.activity.SendPost;

import android.os.Bundle;

import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

public class SendPostActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);
        SendPostFragment sendPostFragment = (SendPostFragment)
                getSupportFragmentManager().findFragmentById(R.id.base_contain);
        if (sendPostFragment == null) {
            sendPostFragment = SendPostFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), sendPostFragment, R.id.base_contain);
        }
        new SendPostPresenter(sendPostFragment);
    }
}
