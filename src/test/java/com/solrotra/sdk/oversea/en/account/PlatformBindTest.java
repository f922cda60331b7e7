/*
 * Tests binding a Google Play Games identity to the logged-in account from the float window's
 * account page. A test Google account and Play Games player are installed before the window opens.
 * The Google row is then tapped, and the sign-in activity the window launches is answered with
 * RESULT_OK, handing control back to the SDK's binding code. The @After hook clears both test
 * identities so no sign-in carries into the next test. The second test plants the same player id
 * on another server account to check the conflict message.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.PasswordSuccessFragment;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformBindTest extends AccountHarness {

    @After
    public void noGoogleAccount() {
        GoogleSignIn.setTestAccount(null);
        PlayersClient.setTestPlayer(null);
    }

    /** A Google sign-in with a Play Games player, as the game's config (no server client id) asks. */
    private static void googleUser(String playerId) {
        // The player id is also used as the sign-in account id, and the Player given to
        // PlayersClient reports that same id, which is the value found under "google_play" on the
        // server.
        GoogleSignIn.setTestAccount(GoogleSignInAccount.forTest(playerId, null, "Player"));
        PlayersClient.setTestPlayer(new Player() {
            @Override
            public String getPlayerId() {
                return playerId;
            }

            @Override
            public String getDisplayName() {
                return "Player";
            }
        });
    }

    private void signInWithGoogle(RSFloatWindowActivity window) {
        click(window, R.id.rs_tv_float_account_manager_google);
        // The window must have started an activity for result. Answering that exact intent with an
        // empty RESULT_OK Intent completes the sign-in.
        Intent signIn = shadowOf(window).getNextStartedActivityForResult().intent;
        shadowOf(window).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void bindGoogleFromTheAccountPage() {
        googleUser("player-1");
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        signInWithGoogle(window);
        waitUntil(() -> page(window) instanceof PasswordSuccessFragment);

        // Binding is verified in three places, in this order: on the server, through a result with
        // code 2007 to the game, and in the SDK's bind info.
        assertEquals("player-1", account().binds.get("google_play"));
        awaitResult(game, 2007);
        assertEquals(true, RastarSDKProxy.getInstance().checkBindInfo().get("google_play"));
        click(window, R.id.rs_btn_float_success_page_back);
        // After returning, the Google row must be disabled now that the account is bound.
        assertTrue(!window.findViewById(R.id.rs_tv_float_account_manager_google).isEnabled());
    }

    @Test
    public void googleIdOfAnotherUserShowsTheMessage() {
        // Another account already holds "player-2", so the bind must be refused with the server's
        // message shown in the account page's tip.
        server.accounts.create("other", "pw").binds.put("google_play", "player-2");
        googleUser("player-2");
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        signInWithGoogle(window);
        waitUntil(() -> window.findViewById(R.id.rs_tv_float_account_manager_tips).getVisibility() == View.VISIBLE);
        assertEquals("This account is already bound to another user", tip(window, R.id.rs_tv_float_account_manager_tips));
    }
}
