/*
 * With Play services reported missing, opens the login screen through a switch account, taps
 * Google login and cancels the Play services dialog that appears. The test requires exactly one
 * toast, naming SERVICE_MISSING. The status is set in a static, so it is set back after the test.
 */
package com.solrotra.sdk.oversea.google.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solrotra.example.GameActivity;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.activity.RSLoginActivity;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.testing.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginUnavailableTest extends GameHarness {

    /**
     * setTestStatus is static and outlives the test; without this reset, later tests would start
     * with Play services missing.
     */
    @After
    public void playServicesBack() {
        GoogleApiAvailability.setTestStatus(ConnectionResult.SUCCESS);
    }

    @Test
    public void cancellingThePlayServicesDialogFailsTheLoginOnce() {
        RastarSdkCore.getInstance().dispose();
        GameActivity game = startGame();
        // Set after startGame, so startup still sees services available and only the Google login
        // tap meets the missing status.
        GoogleApiAvailability.setTestStatus(ConnectionResult.SERVICE_MISSING);
        RastarSDKProxy.getInstance().userSwitchAccount();
        idle();
        RSLoginActivity screen = Robolectric.buildActivity(RSLoginActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        screen.findViewById(R.id.rs_btn_login_type_google).performClick();
        idle();

        Dialog playServices = ShadowDialog.getLatestDialog();
        playServices.cancel();
        idle();
        // A count of one shows that cancelling the dialog reports the failure once, not twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Login Google failed: SERVICE_MISSING", ShadowToast.getTextOfLatestToast());
    }
}
