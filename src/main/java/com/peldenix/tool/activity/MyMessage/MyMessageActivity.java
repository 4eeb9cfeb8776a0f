/*
 * Hosts the message fragment in the base container. It reuses a fragment that the manager already
 * holds there or creates and adds a new one. It then builds a new presenter, which attaches itself
 * to that fragment each time onCreate runs, because the fragment's presenter field is not
 * restored.
 */
package com.peldenix.tool.activity.MyMessage;

import android.os.Bundle;

import com.peldenix.tool.R;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.utils.FragmentUtils;

public class MyMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain);

        MyMessageFragment fragment = (MyMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.base_contain);
        if (fragment == null) {
            //create fragment
            fragment = MyMessageFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.base_contain);
        }
        new MyMessagePresenter(fragment);
    }
}
