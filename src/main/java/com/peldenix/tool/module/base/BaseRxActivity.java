/*
 * Same touch, analytics and status bar handling as BaseActivity, but built on RxAppCompatActivity
 * so subclasses can also bind observables to the activity lifecycle. Touch events may go to a
 * WindowTouchHandler before default dispatch, and resume and pause are reported to the Umeng
 * analytics agent.
 */
package com.peldenix.tool.module.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.peldenix.tool.R;
import com.peldenix.tool.module.touch.WindowTouchHandler;
import com.peldenix.tool.utils.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseRxActivity extends RxAppCompatActivity {
    /**
     * Null until the first touch event with interception enabled; after that the same handler
     * serves every event.
     */
    protected WindowTouchHandler touchHandler;

    public boolean isTouchInterceptEnabled() {
        return true;
    }

    public boolean isStatusBarTinted() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isTouchInterceptEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        if (touchHandler == null) {
            touchHandler = new WindowTouchHandler(getWindow());
        }
        // 先交给 touchHandler，未被消费时再走默认分发
        return touchHandler.handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Placed after onCreate completes, so subclass setup is done before the color is applied.
        if (isStatusBarTinted()) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
        }
    }

}
