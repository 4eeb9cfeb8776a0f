/*
 * Base RxJava 1 subscriber that turns stream events into three callbacks: onResult for each
 * non-null item, onDone on completion and onFailure on error. Before onFailure it reacts to known
 * failures on screen: a toast for network or HTTP errors and for two app-specific conditions, or a
 * dialog that sends the user to the library password screen when that password is missing or
 * rejected. The Context is kept for the toasts, the layout inflater and routing, and the dialog is
 * held in a field so its button listeners can dismiss it.
 */
package com.peldenix.tool.module.internet.convert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.internet.Exception.LibPswErrorException;
import com.peldenix.tool.module.internet.Exception.LibPswIsMissingException;
import com.peldenix.tool.module.internet.Exception.NotWhitePeopleException;
import com.peldenix.tool.module.internet.Exception.ShouldDoEvaluationFirst;
import com.peldenix.tool.views.View.MaterialDialogBuilder;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ErrorSubscriber<T> extends Subscriber<T> {
    private Context          context;
    private MaterialDialogBuilder dialog;

    /**
     * The context is stored first and then checked; a null context throws RuntimeException, so a
     * subscriber can never be built without one.
     */
    public ErrorSubscriber(Context context) {
        this.context = context;
        if (context == null)
            throw new RuntimeException("fuck you context");
    }

    public abstract void onFailure(Throwable e);

    public abstract void onResult(T o);

    public abstract void onDone();

    /**
     * Under the Rx contract a stream ends with either onCompleted or onError, so onDone does not
     * run after a failure; cleanup needed in both cases must also go in onFailure.
     */
    @Override
    public void onCompleted() {
        onDone();
    }

    /**
     * The checks run in order and at most one hint is shown; ConnectException, SocketException,
     * UnknownHostException and SocketTimeoutException are all IOExceptions, so any IOException,
     * HttpException or TimeoutException gives the network toast.
     */
    @Override
    public void onError(Throwable e) {
        try {
            // Show a hint for known failures, then pass the error on
            if ((e != null && e instanceof ConnectException) || e instanceof SocketException || e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof IOException || e instanceof TimeoutException) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else if (e instanceof NotWhitePeopleException) {
                Toast.makeText(context, R.string.no_on_white_people, Toast.LENGTH_SHORT).show();
            } else if (e instanceof LibPswIsMissingException || e instanceof LibPswErrorException) {
                showLibPswDialog();
            } else if (e instanceof ShouldDoEvaluationFirst) {
                Toast.makeText(context, R.string.need_give_mark_to_teacher_first, Toast.LENGTH_SHORT)
                        .show();
            }
            // onFailure runs for every error, including ones with no hint; anything thrown by the
            // hint or by onFailure itself is caught and only printed, so it never reaches the
            // stream.
            onFailure(e);
        } catch (Throwable ignored) {ignored.printStackTrace();}
    }

    /**
     * Builds and shows the library password dialog from the dialog_style_xueban layout, with a
     * warning icon and message, a confirm button that opens the password route and a cancel
     * button.
     */
    public void showLibPswDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_style_xueban, null);
        ((ImageView) contentView.findViewById(R.id.dialog_style_xueban_icon))
                .setImageResource(R.mipmap.icon_lib_psw_warning);
        ((TextView) contentView.findViewById(R.id.dialog_style_xueban_text)).setText(R.string.miss_lib_psw_msg);

        // The builder is stored in the dialog field before show(), so the button listeners, which
        // fire only after the dialog is visible, can call dismiss on it.
        dialog = new MaterialDialogBuilder(context).setContentView(contentView)
                .setTitle(R.string.miss_lib_psw)
                .setAccentButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routing happens before dismiss, so the password screen opens even though
                        // the dialog closes right after.
                        Routers.open(context, RouteUrls.routerUrl("activity/SetLibPsw"));
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Null items are dropped silently; onResult is only called with a non-null value.
     */
    @Override
    public void onNext(T t) {
        if (t != null) {
            onResult(t);
        }
    }
}
