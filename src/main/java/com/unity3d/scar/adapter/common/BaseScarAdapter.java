/*
 * Holds loaded ads by ad format and shows one on request, while signal collection is delegated to
 * a SignalManager. Subclasses fill ads and signalManager, and also implement loadAd and
 * loadAdWithListener. A missing ad for the requested format becomes a GMA no-ad error.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.AdInstance;
import signals.SignalListener;
import signals.SignalManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseScarAdapter implements ScarAdapter {
    protected AdInstance currentAd;

    /**
     * A concurrent map, keyed by ad format, so ads can be added and read from different threads.
     */
    protected Map<String, AdInstance> ads = new ConcurrentHashMap<>();

    /**
     * The constructor leaves this null, but initialize and collectSignals dereference it, so it
     * must be set before either is called.
     */
    protected SignalManager signalManager;

    protected ErrorHandler<ScarError> errorHandler;

    public BaseScarAdapter(ErrorHandler<ScarError> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void initialize(final Context context, String[] placementIds, final String[] adFormats, final SignalListener listener) {
        signalManager.collectPlacementSignals(context, placementIds, adFormats, listener);
    }

    @Override
    public void collectSignals(final Context context, final SignalListener listener) {
        signalManager.collectAllSignals(context, listener);
    }

    @Override
    public void showAd(final Activity activity, String adString, String adFormat) {
        AdInstance instance = ads.get(adFormat);

        if (instance == null) {
            errorHandler.handleError(GmaAdError.noAdError(adFormat, adString, String.format("Could not find ad for placement '%s'.", adFormat)));
        } else {
            // The runnable reads the currentAd field, not the local instance, so a later showAd
            // that replaces currentAd before the task runs changes which ad is shown.
            currentAd = instance;
            TaskRunner.run(new Runnable() {
                @Override
                public void run() {
                    currentAd.show(activity);
                }
            });
        }
    }
}
