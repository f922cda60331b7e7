/*
 * A process-wide singleton bound to one activity at a time through a weak reference, so that
 * activity can still be collected. The ball is an ImageView added lazily to that activity's
 * content frame; after that it is only toggled between visible and gone. The field wanted
 * remembers the last show or hide request, so onResume can restore what onPause hid. Calling init
 * with a different activity removes the old ball and clears wanted, so show must be called again
 * for the new one.
 */
package com.solrotra.sdk.oversea.en.ui.flowball;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

import java.lang.ref.WeakReference;

/**
 * The float ball: a small button over the game's own window that opens the float window (the
 * account centre). It shows only for a logged-in user whose login answer allows the float icon.
 */
public class FlowBallManager implements View.OnClickListener {

    private static final FlowBallManager INSTANCE = new FlowBallManager();

    /**
     * Starts empty: until init, show only records wanted and openView does nothing.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Belongs to the bound activity's view tree; null until the first show that passes its checks,
     * and reset by dispose.
     */
    private ImageView ball;
    /** What the game and the SDK asked for last; pause and resume keep it. */
    private boolean wanted;

    public static FlowBallManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // The same activity again is a no-op that keeps the ball and wanted.
        if (activityRef.get() != activity) {
            // Removes the ball from the old activity's views before binding the new one.
            dispose();
            activityRef = new WeakReference<>(activity);
        }
    }

    public void show() {
        // Set even when the checks below fail, so a later onResume retries, for example once the
        // user has logged in.
        wanted = true;
        Activity activity = activityRef.get();
        // Checked on every call; failing hides an existing ball rather than removing it.
        if (activity == null || !RastarSdkUser.getInstance().hadLogin()
                || !RastarSdkUser.getInstance().isShowFloatIcon()) {
            setBallVisible(false);
            return;
        }
        if (ball == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            int size = activity.getResources().getDimensionPixelSize(R.dimen.rastar_sdk_float_ball_size);
            ball = new ImageView(activity);
            ball.setImageResource(R.mipmap.rastar_sdk_ic_float_ball);
            ball.setOnClickListener(this);
            // Placed at the start edge and centred vertically, with a square size taken from a
            // dimension resource.
            content.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        setBallVisible(true);
    }

    public void hide() {
        wanted = false;
        setBallVisible(false);
    }

    /**
     * Alias of show.
     */
    public void showFlowBall() {
        show();
    }

    /**
     * Alias of hide.
     */
    public void hideFlowBall() {
        hide();
    }

    public void onPause() {
        // Hides without touching wanted, so onResume can bring the ball back.
        setBallVisible(false);
    }

    public void onResume() {
        // Restores only what was last requested; after hide or dispose, nothing appears.
        if (wanted) {
            show();
        }
    }

    public void dispose() {
        wanted = false;
        // Removed only while attached to a parent view group; dropping the reference lets the next
        // show build a fresh ball.
        if (ball != null && ball.getParent() instanceof ViewGroup) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }

    /**
     * Opens the float window on the given page; null opens the account page.
     */
    public void openView(RSFunctionViewType viewType) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Started from the bound activity, so it is a normal activity start from a visible screen.
        Intent intent = new Intent(activity, RSFloatWindowActivity.class);
        // The extra is omitted when viewType is null.
        if (viewType != null) {
            intent.putExtra(RSFloatWindowActivity.EXTRA_FLOW_VIEW_TYPE, viewType);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A tap always opens the account page.
        openView(RSFunctionViewType.RSFunctionTypeAccount);
    }

    private void setBallVisible(boolean visible) {
        // Does nothing before the ball exists.
        if (ball != null) {
            ball.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
