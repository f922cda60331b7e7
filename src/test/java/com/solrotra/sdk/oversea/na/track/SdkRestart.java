package com.solrotra.sdk.oversea.na.track;

import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.track.eventcache.EventCache;

import java.lang.reflect.Field;

/**
 * What a new process does to the SDK's tracking: the game closes (the core disposes) and the event
 * cache starts again from its database. Robolectric keeps the SDK's singletons for the whole run
 * but drops the main looper's messages after each test, which would leave the cache waiting on an
 * answer (or a timer) that never comes.
 */
public final class SdkRestart {

    private SdkRestart() {
    }

    public static void newProcess() {
        RastarSdkCore.getInstance().dispose();
        try {
            Field instance = EventCache.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
