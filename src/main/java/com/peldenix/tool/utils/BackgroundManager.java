/*
 * Stores and applies the class-table background settings: an image file path, the week label
 * colour and the timeline view's alpha. All three are kept in preferences through PreferenceUtils
 * under CTBG_ keys. One instance is shared, and getInstance must run first because it sets the
 * static application context used by every preference read and write. setBackground records a new
 * image with a blank label colour and 0.7 alpha. reset deletes the saved file and restores the
 * defaults. initViews reads the stored values back onto three views.
 */
package com.peldenix.tool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.ClassTable.ClassTableConfig;

import java.io.File;

/**
 * <br>设置课表背景图片</br>
 */
public class BackgroundManager {
    /**
     * alpha and color mirror the last value written in this process, but initViews reads from
     * preferences, not from these fields.
     */
    private float alpha = 1f;
    /**
     * Parsed from ClassTableConfig.DEFAULT_COLOR once, when the single instance is built.
     */
    private int defaultColor = Color.parseColor(ClassTableConfig.DEFAULT_COLOR);
    /**
     * Colour value 0 is fully transparent, so a custom image shows through the week label.
     */
    private int blankColor = 0;
    private int color = defaultColor;
    /**
     * Static and replaced on every getInstance call; null until the first call.
     */
    private static Context appContext;

    private BackgroundManager() {

    }

    public static BackgroundManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    /**
     * Holder class: the class loader creates the instance exactly once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        static BackgroundManager instance = new BackgroundManager();
    }

    private float getTimelineAlpha() {
        return PreferenceUtils.getFloat(appContext, "CTBG_TIMELINE_ALPHA", 1f);
    }

    private void setTimelineAlpha(float alpha) {
        this.alpha = alpha;
        PreferenceUtils.putFloat(appContext, "CTBG_TIMELINE_ALPHA", alpha);
    }

    private int getSavedColor() {
        return PreferenceUtils.getInt(appContext, "CTBG_COLOR", defaultColor);
    }

    private void setColor(int color) {
        this.color = color;
        PreferenceUtils.putInt(appContext, "CTBG_COLOR", color);
    }

    private String getSavedPath() {
        return PreferenceUtils.getString(appContext, "CTBG_PATH", null);
    }

    /**
     * Returns null when no path is saved or the file cannot be decoded; initViews then sets a null
     * background, which clears any earlier one.
     */
    private Drawable loadBackgroundDrawable() {
        Drawable bgDrawable = null;
        String filePath = getSavedPath();
        if (null != filePath) {
            Bitmap saved = BitmapFactory.decodeFile(filePath);
            if (null != saved) {
                bgDrawable = new BitmapDrawable(appContext.getResources(), saved);
            }
        }

        return bgDrawable;
    }

    /**
     * Passing null to putString removes the key, so getSavedPath then returns its null default.
     */
    private void savePath(String filePath) {
        PreferenceUtils.putString(appContext, "CTBG_PATH", filePath);
        Logger.print(getClass().getSimpleName() + " -> " + getSavedPath());
    }

    public void reset() {
        String bgFilePath = getSavedPath();
        if (null != bgFilePath) {
            File bgFile = new File(bgFilePath);
            // Deletion runs only for an existing regular file; its result is not checked, and the
            // saved path is cleared either way.
            if (bgFile.exists() && bgFile.isFile()) {
                bgFile.delete();
            }
        }
        savePath(null);
        setColor(defaultColor);
        setTimelineAlpha(1f);
    }

    /**
     * @param backGroundView: 设置背景图片的 view
     * @param timelineView: 设置透明度的时间线 view
     * @param weekLabel: 设置背景颜色的周列表 view
     */
    public void initViews(View backGroundView, View timelineView, View weekLabel) {
        // All three views are required; if any of them is null, nothing is applied.
        if (null != backGroundView && null != timelineView && null != weekLabel) {
            int color = getSavedColor();
            weekLabel.setBackgroundColor(color);
            timelineView.setAlpha(getTimelineAlpha());
            backGroundView.setBackgroundDrawable(loadBackgroundDrawable());
            Logger.print(getClass().getSimpleName() + " -> initViews "
                    + " " +(color == defaultColor ? "default background" : "your custom background"));
        }
    }

    public boolean setBackground(String path) {
        boolean set = false;
        if (null != path) {
            setColor(blankColor);
            // Only the path is saved, not the file, so the image must stay readable at that path
            // for loadBackgroundDrawable.
            setTimelineAlpha(0.7f);
            savePath(path);
            Logger.print(getClass().getSimpleName() + " -> setBackground  " + path);
            set = true;
        }
        // false only for a null path.
        return set;
    }

}
