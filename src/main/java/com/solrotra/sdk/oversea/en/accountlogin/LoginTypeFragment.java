/*
 * First login screen. onCreate reads the dialog type from the arguments and attaches a
 * LoginTypeHandler as presenter, and onCreateView wires five buttons to onClick. The three
 * platform buttons call presenter.login with their type code. The account and phone buttons open
 * their own screens with a copy of this fragment's arguments. The presenter reports back through
 * the View2 methods: loading disables every button, and cancel, failure or a bind request enables
 * them again, with a snackbar tip for the last two. Success sets RESULT_OK and closes the screen.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.contract.VerifyCodeContract;
import com.solrotra.sdk.oversea.en.login.platform.LoginTypeHandler;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;

/**
 * First login screen: Google, Facebook or guest login through LoginTypeHandler, and the way to the
 * account and phone login screens.
 */
public class LoginTypeFragment extends BaseFragment implements VerifyCodeContract.View2 {

    /**
     * Type codes handed to presenter.login by each platform button.
     */
    private static final int TYPE_GOOGLE = 1;
    private static final int TYPE_FACEBOOK = 2;
    private static final int TYPE_GUEST = 4;

    private VerifyCodeContract.Presenter presenter;
    private View anchorView;
    private View[] loginButtons;
    /**
     * This defaults to 1. login receives only whether it equals 1, not the value itself.
     */
    private int loginDialogType = 1;

    public static LoginTypeFragment newInstance(Bundle args) {
        LoginTypeFragment fragment = new LoginTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key also gives 1, so having no arguments and lacking the key behave the
            // same.
            loginDialogType = getArguments().getInt("extra_login_dialog_type", 1);
        }
        setPresenter(new LoginTypeHandler(requireActivity(), this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rastar_sdk_fragment_login_type, container, false);
        anchorView = root.findViewById(R.id.rs_gl_snackbar_tips_anchor);
        loginButtons = new View[]{root.findViewById(R.id.rs_btn_login_type_google), root.findViewById(R.id.rs_btn_login_type_facebook),
                root.findViewById(R.id.rs_btn_login_type_guest), root.findViewById(R.id.rs_btn_login_type_account),
                root.findViewById(R.id.rs_btn_login_type_phone)};
        for (View button : loginButtons) {
            button.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, before any login starts or any screen opens.
        super.onClick(v);
        int id = v.getId();
        if (id == RSTitleBar.BACK_BUTTON_ID) {
            exit();
        } else if (id == R.id.rs_btn_login_type_google) {
            // The boolean is true only for dialog type 1, and the same flag goes with every
            // platform login.
            presenter.login(TYPE_GOOGLE, loginDialogType == 1);
        } else if (id == R.id.rs_btn_login_type_facebook) {
            presenter.login(TYPE_FACEBOOK, loginDialogType == 1);
        } else if (id == R.id.rs_btn_login_type_guest) {
            presenter.login(TYPE_GUEST, loginDialogType == 1);
        } else if (id == R.id.rs_btn_login_type_account) {
            // new Bundle(getArguments()) copies the arguments, so the next screen gets the same
            // dialog type in a Bundle of its own.
            openNewFragmentWithoutAnimation(AccountLoginFragment.newInstance(new Bundle(getArguments())));
        } else if (id == R.id.rs_btn_login_type_phone) {
            openNewFragmentWithoutAnimation(PhoneLoginFragment.newInstance(new Bundle(getArguments())));
        }
    }

    /**
     * Every button is switched together, so no other login or screen can be started from here
     * while one login is loading.
     */
    private void setLoginEnabled(boolean enabled) {
        for (View button : loginButtons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void setPresenter(VerifyCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(int type) {
        setLoginEnabled(false);
    }

    @Override
    public void onLoginSuccess(int type) {
        // The host sees RESULT_OK before the screen closes.
        setResult(Activity.RESULT_OK);
        exit();
    }

    @Override
    public void onLoginCancel(int type) {
        // A cancelled login only re-enables the buttons and shows no tip.
        setLoginEnabled(true);
    }

    @Override
    public void onLoginFailed(int type, String msg) {
        setLoginEnabled(true);
        showSnackbarTips(anchorView, msg);
    }

    @Override
    public void onBindAccountRequired() {
        setLoginEnabled(true);
        // This shows a fixed string resource instead of a message from the presenter, after
        // re-enabling the buttons.
        showSnackbarTips(anchorView, getString(R.string.rastar_sdk_unfroze_account_success));
    }

    @Override
    public void onBindPhoneRequired(String msg) {
        setLoginEnabled(true);
        showSnackbarTips(anchorView, msg);
    }
}
