/*
 * Covers the float ball the SDK adds to the game screen and the float window it opens. The tests
 * check showing, hiding and tapping the ball, the menu's unread-notice flag, web pages opened from
 * the menu and the More grid, and the ball's state after logout. Web pages are checked by the URL
 * the WebView last loaded, which must start with the server's path and end with the light theme
 * parameter. Rows are found by their data type or tag rather than a fixed index.
 */
package com.solrotra.sdk.oversea.en.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.menu.model.MenuItemState;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.AccountManagerFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.BindPhoneFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.FloatWebFragment;
import com.solrotra.sdk.oversea.en.account.ui.bindemail.MoreFragment;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends AccountHarness {

    /** The float ball: the one view the SDK adds to the game's content. */
    private View ball() {
        // The ball is taken to be the last child of the activity's content view, so this holds
        // only while nothing else is added after it.
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The position of the menu's row of that type (3 customer service, 2 gifts). */
    private static int menuRow(ListView menu, int type) {
        // Scans from row 0 and returns the first row whose type matches. The loop assumes such a
        // row exists.
        int position = 0;
        while (((MenuItemState) menu.getItemAtPosition(position)).getType() != type) {
            position++;
        }
        return position;
    }

    @Test
    public void floatBallShowsHidesAndOpensTheAccountPage() {
        // Visibility is read only after idle(), since the effect of each call is observed through
        // the ball view and not returned.
        RastarSDKProxy.getInstance().hideFloatBall();
        idle();
        assertEquals(View.GONE, ball().getVisibility());
        RastarSDKProxy.getInstance().showFloatBall();
        idle();
        assertEquals(View.VISIBLE, ball().getVisibility());

        ball().performClick();
        RSFloatWindowActivity window = startedWindow();
        assertTrue(page(window) instanceof AccountManagerFragment);
        // Opening the window must also hide the ball.
        assertEquals(View.GONE, ball().getVisibility());
    }

    @Test
    public void customerServiceShowsItsNoticeAndOpensItsPage() {
        // Marks an unread notice on the server account. After re-login, the result with code 9001
        // must reach the game before the window is opened.
        account().unreadNotice = true;
        loginAgain();
        awaitResult(game, 9001);
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeAccount);
        ListView menu = window.findViewById(R.id.rs_lv_fw_menu);
        int kefu = menuRow(menu, 3);
        // Row views are taken with getChildAt(kefu), which matches the list position only while
        // the rows are laid out from the top.
        assertEquals(View.VISIBLE, menu.getChildAt(kefu).findViewById(R.id.rs_fl_iv_menu_flag).getVisibility());

        menu.performItemClick(menu.getChildAt(kefu), kefu, kefu);
        assertTrue(page(window) instanceof FloatWebFragment);
        String url = shadowOf((WebView) window.findViewById(R.id.rs_fw_wv_fragment_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url("/web/kf_dialog?")) && url.endsWith("&theme=light"));
        // Opening the customer-service page clears its flag, which becomes INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, menu.getChildAt(kefu).findViewById(R.id.rs_fl_iv_menu_flag).getVisibility());
    }

    @Test
    public void giftPageOpensFromMore() {
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeMore);
        GridView items = window.findViewById(R.id.rs_fw_gv_fragment_float_more_items);
        int gift = 0;
        // Same search as menuRow, but over the More grid, matching the "gift_display" tag.
        while (!"gift_display".equals(((MenuItemData) items.getItemAtPosition(gift)).getTag())) {
            gift++;
        }
        items.performItemClick(items.getChildAt(gift), gift, gift);
        assertTrue(page(window) instanceof FloatWebFragment);
        String url = shadowOf((WebView) window.findViewById(R.id.rs_fw_wv_fragment_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url("/web/gift?")) && url.endsWith("&theme=light"));
        // Back from the web page returns to the More grid.
        window.onBackPressed();
        assertTrue(page(window) instanceof MoreFragment);
    }

    @Test
    public void ballStaysHiddenWhenTheWindowClosesAfterLogout() {
        // Builds the window from the intent the game started, then logs out while it is open. The
        // ball must still be GONE once the window has been paused, stopped and destroyed.
        RastarSDKProxy.getInstance().openFlowWindow(RSFunctionViewType.RSFunctionTypeAccount);
        idle();
        ActivityController<RSFloatWindowActivity> window =
                Robolectric.buildActivity(RSFloatWindowActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        RastarSDKProxy.getInstance().userLogout();
        awaitResult(game, 2010);
        window.pause().stop().destroy();
        assertEquals(View.GONE, ball().getVisibility());
    }

    @Test
    public void bindPhoneGoesOnToThePhonePage() {
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeBindPhone);
        assertTrue(page(window) instanceof BindPhoneFragment);
    }

    @Test
    public void moreShowsItsPageAndAFirstTapOnAccountOpensIt() {
        RSFloatWindowActivity window = openWindow(RSFunctionViewType.RSFunctionTypeMore);
        assertTrue(page(window) instanceof MoreFragment);

        ListView menu = window.findViewById(R.id.rs_lv_fw_menu);
        // Row 0 of the side menu, tapped from the More page, must switch to the account page on
        // the first tap.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertTrue(page(window) instanceof AccountManagerFragment);
    }
}
