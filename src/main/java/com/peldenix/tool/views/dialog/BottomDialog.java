/*
 * Builds a dialog whose content is a vertical LinearLayout with an optional inflated header above
 * an optional caller-supplied view. The setters only store values. build() reads them all at once
 * to create the Dialog, and show() calls build() only while no dialog exists, so settings changed
 * after the first build need another build() to take effect. Clicks on header views with an id go
 * to the listener read at click time, so that listener may be set before or after build().
 */
package com.peldenix.tool.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 从底部弹出的对话框：头部布局在上，内容视图在下。
 * Configure it with the set… chain, then build() makes the dialog and show() shows it. Clicks on
 * every view with an id in the header go to the DialogViewClickListener.
 */
public class BottomDialog {

    private final Activity activity;
    /**
     * Null, or a provider whose view is null, leaves the dialog with just the header.
     */
    private CustomDialogViewProvider viewProvider;
    private int gravity;
    /**
     * A layout resource id; 0, the default, means no header.
     */
    private int headerLayout;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private DialogViewClickListener viewClickListener;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    private BottomDialog(Activity activity) {
        this.activity = activity;
    }

    public static BottomDialog create(Activity activity) {
        return new BottomDialog(activity);
    }

    public BottomDialog setDialogView(CustomDialogViewProvider viewProvider) {
        this.viewProvider = viewProvider;
        return this;
    }

    public BottomDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BottomDialog setHeaderLayout(int headerLayout) {
        this.headerLayout = headerLayout;
        return this;
    }

    /**
     * @param width 像素，或 ViewGroup.LayoutParams 的 MATCH_PARENT / WRAP_CONTENT
     */
    public BottomDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BottomDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BottomDialog setViewClickListener(DialogViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BottomDialog build() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (headerLayout != 0) {
            // Inflating with content as parent but attachToRoot false gives the header
            // LinearLayout layout params, and listenToClicks runs before the header is added.
            View header = LayoutInflater.from(activity).inflate(headerLayout, content, false);
            listenToClicks(header);
            content.addView(header);
        }
        // The provider's view is added as is, and a view that already has a parent makes addView
        // throw, so one view can go into only one built dialog.
        if (viewProvider != null && viewProvider.getView() != null) {
            content.addView(viewProvider.getView());
        }
        // Each call makes a new Dialog and replaces the field; a dialog built earlier is not
        // dismissed here.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // The window size is applied after the content is set: full width and content height
            // unless the setters changed it.
            window.setLayout(width, height);
        }
        return this;
    }

    /**
     * Recurses through groups and puts a listener only on non-group views with an id, so a
     * ViewGroup with an id in the header gets no click listener from here.
     */
    private void listenToClicks(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenToClicks(group.getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewClickListener != null) {
                        viewClickListener.onViewClick(BottomDialog.this, v);
                    }
                }
            });
        }
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Null before build(); afterwards searches the whole content, header and provided view alike.
     */
    public View findViewById(int id) {
        return dialog == null ? null : dialog.findViewById(id);
    }
}
