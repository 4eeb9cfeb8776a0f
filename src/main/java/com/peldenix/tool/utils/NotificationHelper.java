/*
 * Wraps one NotificationCompat builder and the system NotificationManager to post a notification
 * under a chosen id. configure fills the builder with the intent, texts, fixed app icons, maximum
 * priority and the chosen sound, vibration and light defaults. show then builds and posts the
 * notification. getBuilder allows further changes between configure and show.
 */
package com.peldenix.tool.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;

import com.peldenix.tool.R;

@SuppressLint("NewApi")
public class NotificationHelper {
    private Notification notification;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private Context context;
    private int notifyId;
    int uniqueId = (int) SystemClock.uptimeMillis();

    public NotificationHelper(Context context, int notifyId) {
        this.notifyId = notifyId;
        this.context = context;
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this.context);
    }

    public void show() {
        notification = builder.build();
        // Posting again with the same id updates the shown notification instead of adding another.
        manager.notify(notifyId, notification);
    }

    /**
     * Takes effect on the next show; a notification already posted keeps its old id.
     */
    public void setNotifyId(int id) {
        notifyId = id;
    }

    public void configure(PendingIntent pendingIntent, int iconRes,
                                 String tickerText, String title, String content, boolean sound,
                                 boolean vibrate, boolean lights) {
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.logo_0);
        builder.setTicker(tickerText);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_2);
        builder.setLargeIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        // With auto-cancel off, a tap leaves the notification in place; it stays until cancelled
        // in code, for example by cancelAll.
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);
        // Flags are OR-ed onto 0, so with all three false no default is used; sound plus lights
        // gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void cancelAll() {
        // Cancels every notification this app has posted, not only the one under notifyId.
        manager.cancelAll();
    }
}
