/*
 * The ad adapter contract: initialize or collect signals through a listener, load an ad for a
 * placement with a load or show listener, and show an ad by its ad string and format.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.AdPlacement;
import signals.SignalListener;

public interface ScarAdapter {
    void initialize(Context context, String[] placementIds, String[] adFormats, SignalListener listener);
    void collectSignals(Context context, SignalListener listener);
    void loadAd(Context context, AdPlacement placement, LoadListener listener);
    void loadAdWithListener(Context context, AdPlacement placement, ShowListener listener);
    void showAd(Activity activity, String adString, String adFormat);
}
