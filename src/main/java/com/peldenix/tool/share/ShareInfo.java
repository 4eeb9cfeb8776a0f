/*
 * Holds the link, title, summary and optional image address for one share, and tells the share
 * helpers through getType where the thumbnail should come from. Both constructors start at type 0.
 * The four-argument constructor and setImageUrl move the type to 4 when an address is given and
 * back to 0 when it is null. The share helpers read these values through the getters and pick
 * their image path from the type.
 */
package com.peldenix.tool.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ShareInfo {

    /**
     * Thumbnail source read by the share helpers; the shown code assigns only 0 and 4.
     */
    private int type;

    private String extraLabel;

    private String extraText;

    private String url;

    private String fallbackUrl;

    private String title;

    private String summary;

    private Bitmap bitmap;

    private Drawable iconDrawable;

    private int iconRes;

    private boolean enabled = false;

    private String imageUrl;

    public ShareInfo(String url, String title, String summary) {
        this.url = url;
        this.title = title;
        this.summary = summary;

        this.type = 0;
    }

    public ShareInfo(String url, String title, String summary, String imageUrl) {
        this(url, title, summary);

        // Runs after the three-argument constructor, so the type 0 set there is replaced by the
        // result of the image check.
        setImageUrl(imageUrl);
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setExtraLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getExtraLabel() {
        return extraLabel;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Keeps type in step with imageUrl: every call sets both, so passing null also leaves
     * network-image mode.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // 0：默认图片，4：网络图片
        if (imageUrl == null) {
            this.type = 0;
        } else {
            this.type = 4;
        }
    }

}
