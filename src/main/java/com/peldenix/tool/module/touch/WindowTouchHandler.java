package com.peldenix.tool.module.touch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

/**
 * Swipe right to go back: a mostly horizontal drag to the right moves the window's content with
 * the finger; let go past a third of the width and the activity finishes, else it slides back.
 */
public class WindowTouchHandler {
    private final Window window;
    private final View content;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public WindowTouchHandler(Window window) {
        this.window = window;
        this.content = window.getDecorView();
        this.touchSlop = ViewConfiguration.get(window.getContext()).getScaledTouchSlop();
    }

    /**
     * Returns true while a swipe is under way: the event is then the handler's, and the views
     * were sent a cancel when the swipe began.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && dx > touchSlop && dx > Math.abs(dy) * 2) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    window.superDispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                Activity activity = findActivity(window.getContext());
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationX() > content.getWidth() / 3f && activity != null) {
                    activity.finish();
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return dragging;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
