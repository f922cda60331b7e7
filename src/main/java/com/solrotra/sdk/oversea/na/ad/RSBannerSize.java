/*
 * Banner dimensions as fixed presets or custom width and height, with an adaptive flag that can be
 * changed.
 */
package com.solrotra.sdk.oversea.na.ad;

public class RSBannerSize {

    public static final RSBannerSize BANNER = new RSBannerSize("BANNER", 320, 50);
    public static final RSBannerSize LARGE = new RSBannerSize("LARGE", 320, 90);
    public static final RSBannerSize RECTANGLE = new RSBannerSize("RECTANGLE", 300, 250);
    /**
     * SMART has width and height 0, so its getters give no fixed size.
     */
    public static final RSBannerSize SMART = new RSBannerSize("SMART", 0, 0);

    private final String description;
    private final int width;
    private final int height;
    /**
     * This is the only mutable field. The presets are shared static instances, so calling
     * setAdaptive on one affects every user of that constant.
     */
    private boolean adaptive = false;

    public RSBannerSize(int width, int height) {
        // Sizes made with this constructor take the description "CUSTOM".
        this("CUSTOM", width, height);
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }


    public RSBannerSize(String description, int width, int height) {
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
