package com.peldenix.tool.views.Timesincetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peldenix.tool.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows how long ago a date was: just now, minutes, hours or days ago, and the day itself after
 * 30 days.
 */
public class TimeSinceTextView extends TextView {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public TimeSinceTextView(Context context) {
        super(context);
    }

    public TimeSinceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null date shows nothing.
     */
    public void setDate(Date date) {
        if (date == null) {
            setText("");
            return;
        }
        long since = System.currentTimeMillis() - date.getTime();
        if (since < MINUTE) {
            setText(R.string.time_since_just_now);
        } else if (since < HOUR) {
            setText(getResources().getString(R.string.time_since_minutes, since / MINUTE));
        } else if (since < DAY) {
            setText(getResources().getString(R.string.time_since_hours, since / HOUR));
        } else if (since < 30 * DAY) {
            setText(getResources().getString(R.string.time_since_days, since / DAY));
        } else {
            setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
        }
    }

    /**
     * @param time milliseconds since the epoch; a negative time shows nothing
     */
    public void setDate(long time) {
        setDate(time < 0 ? null : new Date(time));
    }
}
