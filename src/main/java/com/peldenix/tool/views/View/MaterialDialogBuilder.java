/*
 * Wraps an AlertDialog.Builder: title, message, view and dismiss listener pass straight through,
 * while button labels are registered with null handlers and their View listeners are kept aside.
 * show() creates the dialog once and reuses it afterwards. After each show it attaches those
 * listeners directly to the positive, negative and neutral buttons, taking the place of the
 * dialog's own click handling.
 */
package com.peldenix.tool.views.View;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

/**
 * Builds and holds one material alert dialog. The setters chain; show() creates the dialog on its
 * first call. The accent button sits rightmost, the right button beside it and the left button at
 * the far left; none of them dismisses the dialog by itself, so the listeners call dismiss().
 */
public class MaterialDialogBuilder {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Boxed so that null means "never set", leaving the dialog's default untouched.
     */
    private Boolean canceledOnTouchOutside;
    private View.OnClickListener accentListener;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;

    public MaterialDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MaterialDialogBuilder setTitle(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public MaterialDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public MaterialDialogBuilder setMessageRes(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public MaterialDialogBuilder setContentView(View view) {
        builder.setView(view);
        return this;
    }

    public MaterialDialogBuilder setAccentButton(int textRes, View.OnClickListener listener) {
        // The handler is null here; the real listener is attached in show().
        builder.setPositiveButton(textRes, null);
        accentListener = listener;
        return this;
    }

    public MaterialDialogBuilder setRightButton(int textRes, View.OnClickListener listener) {
        builder.setNegativeButton(textRes, null);
        rightListener = listener;
        return this;
    }

    public MaterialDialogBuilder setLeftButtonRes(int textRes, View.OnClickListener listener) {
        builder.setNeutralButton(textRes, null);
        leftListener = listener;
        return this;
    }

    public MaterialDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }

    public MaterialDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = builder.create();
            if (canceledOnTouchOutside != null) {
                // Applied only when the dialog is created, so calling setCanceledOnTouchOutside
                // after the first show() has no effect.
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        }
        dialog.show();
        // The buttons exist only once the dialog is shown.
        bindButton(AlertDialog.BUTTON_POSITIVE, accentListener);
        bindButton(AlertDialog.BUTTON_NEGATIVE, rightListener);
        bindButton(AlertDialog.BUTTON_NEUTRAL, leftListener);
    }

    public void dismiss() {
        // Before the first show() no dialog exists, so this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void bindButton(int which, View.OnClickListener listener) {
        Button button = dialog.getButton(which);
        // A missing button or an unset listener is skipped, and that button keeps its default
        // behaviour.
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }
}
