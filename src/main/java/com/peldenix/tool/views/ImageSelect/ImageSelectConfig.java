package com.peldenix.tool.views.ImageSelect;

/**
 * Settings of the image picker list.
 */
public class ImageSelectConfig {

    private final boolean enabled;

    private ImageSelectConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    /**
     * True when a tap picks the image at once, so the check marks are hidden.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public static class Builder {

        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ImageSelectConfig build() {
            return new ImageSelectConfig(this);
        }
    }
}
