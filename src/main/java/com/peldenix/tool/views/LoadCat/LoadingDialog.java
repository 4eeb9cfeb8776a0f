package com.peldenix.tool.views.LoadCat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldenix.tool.R;

/**
 * Modal loading dialog. It can't be cancelled until setDismissible(true); dismissWithResult shows
 * the outcome for a moment, then closes and reports a success through onFinish.
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Both callbacks are optional: onCancel when the user cancels the dialog, onFinish when it
     * closes after a successful result.
     */
    public interface LoadingDialogListener {
        default void onCancel() {
        }

        default void onFinish() {
        }
    }

    /**
     * How long the outcome stays on screen before the dialog closes.
     */
    private static final int RESULT_DELAY = 1000;

    private LoadingDialogListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingDialog() {
        setCancelable(false);
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the user cancel the dialog with back or a touch outside; a cancel calls onCancel.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(dismissible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        messageView = (TextView) view.findViewById(R.id.loading_message);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }

    /**
     * Shows "succeeded" or "failed", then closes after RESULT_DELAY ms; after a success the
     * listener's onFinish runs once the dialog has closed.
     */
    public void dismissWithResult(final boolean success) {
        dismissDelayed(success, RESULT_DELAY);
    }

    /**
     * As dismissWithResult, with the outcome shown for delay ms.
     */
    public void dismissDelayed(final boolean success, int delay) {
        if (messageView != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setText(success ? R.string.loading_success : R.string.loading_failed);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
                if (success && listener != null) listener.onFinish();
            }
        }, delay);
    }

    /**
     * Closes the dialog after delay ms; with cancel, the close counts as a cancel and calls
     * onCancel.
     */
    public void dismissAfter(final boolean cancel, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
                if (cancel && listener != null) listener.onCancel();
            }
        }, delay);
    }

    @Override
    public void onDestroyView() {
        progressBar = null;
        messageView = null;
        super.onDestroyView();
    }
}
