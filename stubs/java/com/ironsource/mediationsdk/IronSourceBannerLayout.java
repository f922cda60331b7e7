// Stand-in for the ironSource LevelPlay SDK (com.ironsource.mediationsdk.IronSourceBannerLayout):
// an empty banner view that keeps its listener; IronSource.loadBanner answers it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    /**
     * Only kept; the view is never sized or filled.
     */
    private final ISBannerSize size;
    private LevelPlayBannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    LevelPlayBannerListener getLevelPlayBannerListener() {
        return listener;
    }
}
