/*
 * Presets a canceled result carrying the login dialog type, so every exit that no screen overrides
 * reports cancel. It then adds LoginTypeFragment with the same type in its arguments, which the
 * later screens copy forward. Close clicks exit directly, while all other clicks fall through to
 * BaseActivity. Activity results go on to RSCallbackManager.
 */
package com.solrotra.sdk.oversea.en.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.accountlogin.LoginTypeFragment;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseActivity;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;

/**
 * Hosts the login screens, started by SignOutHelper.startLoginDialog for login (type 1) or switch
 * (type 2). A screen that logs in sets RESULT_OK and closes it; leaving any other way answers
 * RESULT_CANCELED with the type, so the caller tells a cancelled login from a cancelled switch.
 */
public class RSLoginActivity extends BaseActivity {

    /**
     * The fragments read the same literal key, "extra_login_dialog_type", so the two must stay
     * equal.
     */
    public static final String EXTRA_LOGIN_DIALOG_TYPE = "extra_login_dialog_type";

    @Override
    protected int getContainerId() {
        return R.id.rs_fl_login_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rastar_sdk_activity_login);
        // Defaults to 1 when the caller gives no type.
        int type = getIntent().getIntExtra(EXTRA_LOGIN_DIALOG_TYPE, 1);
        // Set before any fragment exists; only a screen calling setResult(RESULT_OK) replaces it.
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_LOGIN_DIALOG_TYPE, type));
        // On recreation, the system restores the fragments, and adding the first screen again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(EXTRA_LOGIN_DIALOG_TYPE, type);
            addFragmentToStackWithoutAnimation(LoginTypeFragment.newInstance(args));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == RSTitleBar.CLOSE_BUTTON_ID) {
            // Closing keeps the preset canceled result.
            exit();
            return;
        }
        // Back and other clicks go to BaseActivity.
        super.onClick(v);
    }

    /**
     * Google and Facebook sign-in are started from this activity, so their results come here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled the result, on every result whatever its
        // request code.
        RSCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
