/*
 * Handler contract that GetPushReceiver dispatches to, implemented by ReceiverImpl. Methods taking
 * a String re-parse the raw JSON with a typed extra; those taking ReceiverResult use the envelope
 * already parsed.
 */
package com.peldenix.tool.receiver.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.peldenix.tool.receiver.model.ReceiverResult;

public interface ReceiverRunner {

    void refreshBoxFragmentData(Context context);

    void clearNotification();

    void resetCount();

    void solveAdminMessage(@NonNull Context context, ReceiverResult result);

    void solveAboutMe(@NonNull Context context, ReceiverResult result);

    void solveFunctionNews(@NonNull Context context, @NonNull String res);

    void solveSubscribeNewsAndUser(@NonNull Context context, @NonNull String res);

    void solveUserMessage(@NonNull Context context, @NonNull String res);

    void solveTalkLine(@NonNull Context context, ReceiverResult result);
}
