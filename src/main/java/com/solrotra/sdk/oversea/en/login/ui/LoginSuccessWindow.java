/*
 * Shows a short-lived panel near the top of an activity after login, with an icon chosen by login
 * type, the user's name and a switch-account button. show first dismisses any panel this instance
 * already shows, adds a new one through the window manager, and posts a dismiss message that fires
 * 3 seconds later on the main looper. dismiss clears that pending message and removes the view, so
 * calling it early cancels the timer. Tapping the switch button dismisses the panel and starts a
 * logout-and-switch with the SDK's global callback.
 */
package com.solrotra.sdk.oversea.en.login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.user.SignOutHelper;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

public class LoginSuccessWindow implements Handler.Callback {
    private static final int MSG_DISMISS = 1;
    /**
     * Bound to the main looper with this class as callback, so the timed dismiss runs
     * handleMessage on the UI thread.
     */
    private Handler        handler       = new Handler(Looper.getMainLooper(), this);

    @NonNull
    private WindowManager windowManager;
    /**
     * The panel last built by show; dismiss sets it to null only after removeView succeeds.
     */
    private View          view;

    public LoginSuccessWindow(@NonNull Activity activity) {
        // The window manager comes from the activity given at construction, and every panel is
        // added and removed through it.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public void cancel() {
        dismiss();
    }

    public void show(@NonNull Activity activity, int loginType, UserDetail userDetail) {
        // Dismissing first means a second show replaces the first panel and clears its timer, so
        // the 3 s countdown restarts.
        dismiss();

        view = createView(activity, loginType, userDetail);

        try {
            // If addView throws, the error is printed and the dismiss message is still scheduled.
            windowManager.addView(view, createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 3000 ms after show, MSG_DISMISS reaches handleMessage, which calls dismiss.
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 3000);
    }

    public void dismiss() {
        if (handler.hasMessages(MSG_DISMISS)) {
            handler.removeMessages(MSG_DISMISS);
        }
        if (null != view) {
            try {
                // A failure in removeView is ignored and view keeps its reference.
                windowManager.removeView(view);
                view = null;
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_DISMISS) {
            dismiss();
        }
        // Returning false tells the handler the message was not consumed, even after a dismiss.
        return false;
    }

    private View createView(@NonNull final Activity activity, int loginType, UserDetail userDetail) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rastar_sdk_layout_login_success, null, false);
        ImageView iconView = view.findViewById(R.id.rs_iv_login_success_type_icon);
        TextView unameView = view.findViewById(R.id.rs_tv_login_success_uname);

        // Icon by type: 2 Facebook, 3 email, 4 and 5 guest (the two visitor codes), 325 Huawei, 10
        // phone; any other code, including 1, also gets the guest icon.
        if (2 == loginType) {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_facebook_icon);
        } else if (3 == loginType) {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_email_icon);
        } else if (4 == loginType || 5 == loginType) {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_guest_icon);
        } else if (325 == loginType) {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_huaweiil_icon);
        } else if (10 == loginType) {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_phone_icon);
        } else {
            iconView.setImageResource(R.drawable.rastar_sdk_user_welcome_guest_icon);
        }

        // With a null userDetail the name view keeps whatever text the layout gives it.
        if (null != userDetail) {
            unameView.setText(userDetail.getUname());
        }

        View switchBtn = view.findViewById(R.id.rs_btn_login_success_switch);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The panel is removed before logout starts, so it does not stay on screen during
                // the switch.
                SignOutHelper.getInstance().logoutAndSwitch(activity, "", RastarSdkCore.getInstance().getGlobalCallback());
            }
        });

        return view;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // A sub-panel that is neither focusable nor touch-modal, so touches outside it reach the
        // activity below and input focus stays there.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.RGBA_8888);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.rastar_sdk_login_success_windowAnimationStyle;
        // With TOP gravity, y moves the panel 30 pixels down from the top edge.
        params.y = (int) 30;
        return params;
    }
}
