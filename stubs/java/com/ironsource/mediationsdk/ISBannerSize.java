// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.ISBannerSize): a banner
// size, predefined or custom.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);
    public static final ISBannerSize LARGE = new ISBannerSize(320, 90);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(300, 250);
    public static final ISBannerSize SMART = new ISBannerSize(0, 0);

    private final int width;
    private final int height;
    private boolean adaptive;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only stored here; nothing reads it, while the SDK uses it to adapt banner height.
     */
    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
