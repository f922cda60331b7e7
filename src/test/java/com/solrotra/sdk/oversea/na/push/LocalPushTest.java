/*
 * Tests the local notifications that RSPushService schedules, using Robolectric's shadow
 * NotificationManager and the main looper's clock. Each test advances time with waitFor and then
 * counts the notifications shown. One test goes through the SDK proxy, which binds the service at
 * init. The others call the service directly, including across a destroyed and re-created service,
 * which shows that scheduled events outlive one instance.
 */
package com.solrotra.sdk.oversea.na.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest extends GameHarness {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> shown() {
        // Every notification posted so far, still including ones posted by earlier steps of the
        // same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void waitFor(int seconds) {
        // Advances the paused main looper's clock, running every delayed message that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void notificationIsScheduledShownAndCancelled() {
        // Android binds the service the SDK asks for at init; Robolectric needs to be handed it.
        RSPushService service = Robolectric.buildService(RSPushService.class).create().get();
        // The bind mapping must be registered before startGame, because the SDK binds the service
        // during init.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RSPushService.class), service.onBind(null));
        startGame();

        // Events 7 and 8 are both due in 60 seconds, and 8 is cancelled right away.
        RastarSDKProxy.getInstance().setNormalClientPushEvent(7, "Energy full", "Come back and play", 60, true);
        RastarSDKProxy.getInstance().setNormalClientPushEvent(8, "Daily gift", "A gift waits", 60, true);
        RastarSDKProxy.getInstance().cancelNormalClientPushEvent(8);
        // At 30 seconds nothing is due yet. At 61 seconds event 7 has been shown, and the
        // cancelled event 8 has not.
        waitFor(30);
        assertTrue(shown().isEmpty());
        waitFor(31);

        assertEquals(1, shown().size());
        assertEquals("Energy full", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void storedEventIsScheduledAgainWhenTheServiceIsCreatedAnew() {
        ServiceController<RSPushService> first = Robolectric.buildService(RSPushService.class).create();
        // Destroying this instance and creating a new one makes the new service schedule the
        // stored 120-second event again, so it shows by 121 seconds.
        first.get().setPushEvent(3, "", "Harvest ready", "Your crops are ready", 120, true);
        first.destroy();

        Robolectric.buildService(RSPushService.class).create();
        waitFor(121);

        assertEquals(1, shown().size());
        assertEquals("Harvest ready", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void eventNotForTheForegroundIsNotShownWhileThePlayerIsInTheGame() {
        RSPushService service = Robolectric.buildService(RSPushService.class).create().get();
        // With the last argument false, the event is still not shown after its 10 seconds have
        // passed.
        service.setPushEvent(4, "", "Energy full", "Come back and play", 10, false);
        waitFor(11);

        assertTrue(shown().isEmpty());
    }
}
