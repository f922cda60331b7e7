/*
 * Fragment for the account centre home. onCreate attaches a PlatformBindPresenter and, on a first
 * creation opened with the bind-phone view type, jumps straight to the phone flow. onCreateView
 * reads the current user's binds to set each row's text and visibility. Every row click goes to
 * onClick, which opens the email, phone, password or verify-code screen, or asks the presenter to
 * bind a platform. The presenter answers through onBindSuccess, which opens that platform's
 * success page, or showMessage, which fills the tips line that the next click hides.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.account.contract.PlatformBindContract;
import com.solrotra.sdk.oversea.en.account.presenter.PlatformBindPresenter;
import com.solrotra.sdk.oversea.en.module.floatwindow.activity.RSFloatWindowActivity;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.api.RSFunctionViewType;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

/**
 * The account centre's home: the bound email and phone, the password and the third-party binds,
 * each opening its own screen. Opened with RSFunctionTypeBindPhone it goes on to the phone.
 */
public class AccountManagerFragment extends BaseFragment implements PlatformBindContract.AccountManagerView {

    /**
     * This is set in onCreate through setPresenter, so it is present before onCreateView asks
     * isPasswordSet.
     */
    private PlatformBindContract.AccountManagerPresenter presenter;
    /**
     * This is null until onCreateView inflates the layout, which is why showMessage checks it.
     */
    private TextView tipsView;

    public static AccountManagerFragment newInstance(Bundle args) {
        AccountManagerFragment fragment = new AccountManagerFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the view is built, because onCreateView and onClick both
        // call it.
        setPresenter(new PlatformBindPresenter(requireActivity(), this));
        Bundle args = getArguments();
        // savedInstanceState is null only on a first creation. This keeps a recreated fragment
        // from opening the phone screen again on top of the one already restored.
        if (savedInstanceState == null && args != null
                && RSFunctionViewType.RSFunctionTypeBindPhone == args.getSerializable(RSFloatWindowActivity.EXTRA_FLOW_VIEW_TYPE)) {
            openPhone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_account_manager, container, false);
        RSTitleBar titleBar = view.findViewById(R.id.rs_tb_float_account_manager);
        titleBar.setTitle(R.string.rastar_sdk_text_account);
        tipsView = view.findViewById(R.id.rs_tv_float_account_manager_tips);
        RastarSdkUser user = RastarSdkUser.getInstance();

        // The email value is read even when none is bound, but it is shown only in the bound
        // branch, as "change email (value)".
        String email = user.getBind_v(SDKConstants.BIND_TYPE_EMAIL);
        bindRow(view, R.id.rs_tv_float_account_manager_email, true, user.hadBoundAccount(SDKConstants.BIND_TYPE_EMAIL)
                ? getString(R.string.rastar_sdk_change_bound_email) + " (" + email + ")"
                : getString(R.string.rastar_sdk_bind_email));
        String phone = user.getBind_v(SDKConstants.BIND_TYPE_MOBILE);
        // The phone row shows only when the enablePhoneLogin property is true, and the property
        // counts as true when it is not set.
        bindRow(view, R.id.rs_tv_float_account_manager_phone, RSProperties.getInstance().getBoolean("enablePhoneLogin", true),
                user.hadBoundAccount(SDKConstants.BIND_TYPE_MOBILE) ? getString(R.string.rastar_sdk_change_phone) + " (" + phone + ")"
                        : getString(R.string.rastar_sdk_bind_phone));
        // A first password is set with a code sent to the bound phone.
        bindRow(view, R.id.rs_tv_float_account_manager_pwd, presenter.isPasswordSet() || user.hadBoundAccount(SDKConstants.BIND_TYPE_MOBILE),
                getString(presenter.isPasswordSet() ? R.string.rastar_sdk_change_pwd : R.string.rastar_sdk_set_pwd));
        // Each platform row hides itself unless that channel supports the USER component, and it
        // is disabled once bound.
        bindPlatformRow(view, R.id.rs_tv_float_account_manager_google, "GOOGLE", SDKConstants.BIND_TYPE_GP, R.string.rastar_sdk_bind_google);
        bindPlatformRow(view, R.id.rs_tv_float_account_manager_facebook, "FACEBOOK", SDKConstants.BIND_TYPE_FB, R.string.rastar_sdk_bind_facebook);
        bindPlatformRow(view, R.id.rs_tv_float_account_manager_huawei, "HUAWEI", SDKConstants.BIND_TYPE_HUAWEI, R.string.rastar_sdk_bind_huawei);
        return view;
    }

    private void bindRow(View root, int id, boolean visible, String text) {
        // Every row, shown or hidden, gets this fragment as its click listener, so onClick must
        // handle every row id.
        TextView row = root.findViewById(id);
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        row.setText(text);
        row.setOnClickListener(this);
    }

    /**
     * A platform the game has no login module for is not shown; a bound one shows as bound.
     */
    private void bindPlatformRow(View root, int id, String channel, int platformType, int titleRes) {
        boolean bound = RastarSdkUser.getInstance().hadBoundAccount(platformType);
        // A bound row fills rastar_sdk_bound_format with the platform title; an unbound row shows
        // the plain title.
        bindRow(root, id, RastarSdkCore.getInstance().isComponentSupported(channel, "USER"),
                bound ? getString(R.string.rastar_sdk_bound_format, getString(titleRes)) : getString(titleRes));
        // The row is disabled while bound, so no second bind can be started from it, but it stays
        // visible.
        root.findViewById(id).setEnabled(!bound);
    }

    @Override
    public void onClick(View v) {
        // Any click hides the last tip first, so a message from an earlier action does not stay on
        // screen during the next one.
        tipsView.setVisibility(View.GONE);
        int id = v.getId();
        RastarSdkUser user = RastarSdkUser.getInstance();
        if (id == RSTitleBar.ID_BACK) {
            back();
        } else if (id == RSTitleBar.ID_CLOSE) {
            exit();
        } else if (id == R.id.rs_tv_float_account_manager_email) {
            // With an email bound, the change starts at the verify-code screen of type
            // TYPE_CHANGE_BIND. Otherwise BindEmailFragment opens in bind mode.
            if (user.hadBoundAccount(SDKConstants.BIND_TYPE_EMAIL)) {
                openVerifyCode(VerifyCodeFragment.TYPE_CHANGE_BIND);
            } else {
                Bundle args = new Bundle();
                args.putInt(BindEmailFragment.PARAM_BIND_TYPE, BindEmailFragment.BIND_TYPE_BIND);
                openNewFragmentWithoutAnimation(BindEmailFragment.newInstance(args));
            }
        } else if (id == R.id.rs_tv_float_account_manager_phone) {
            openPhone();
        } else if (id == R.id.rs_tv_float_account_manager_pwd) {
            // This asks the presenter again at click time instead of using the value seen when the
            // row was built.
            if (presenter.isPasswordSet()) {
                openNewFragmentWithoutAnimation(ChangePasswordTypeFragment.newInstance(null));
            } else {
                openVerifyCode(VerifyCodeFragment.TYPE_SET_PWD);
            }
        } else if (id == R.id.rs_tv_float_account_manager_google) {
            // Bind clicks only start the presenter's work. The outcome returns later through
            // onBindSuccess or showMessage.
            presenter.bindPlatformAccount2("GOOGLE", SDKConstants.BIND_TYPE_GP);
        } else if (id == R.id.rs_tv_float_account_manager_facebook) {
            presenter.bindPlatformAccount2("FACEBOOK", SDKConstants.BIND_TYPE_FB);
        } else if (id == R.id.rs_tv_float_account_manager_huawei) {
            presenter.bindPlatformAccount2("HUAWEI", SDKConstants.BIND_TYPE_HUAWEI);
        }
    }

    /**
     * Shared by the row click and the direct jump in onCreate. A bound phone leads to the
     * verify-code screen of type TYPE_CHANGE_PHONE; an unbound one leads to BindPhoneFragment in
     * bind mode.
     */
    private void openPhone() {
        if (RastarSdkUser.getInstance().hadBoundAccount(SDKConstants.BIND_TYPE_MOBILE)) {
            openVerifyCode(VerifyCodeFragment.TYPE_CHANGE_PHONE);
        } else {
            Bundle args = new Bundle();
            args.putInt(BindPhoneFragment.ARG_BIND_TYPE, BindPhoneFragment.BIND_TYPE_BIND);
            openNewFragmentWithoutAnimation(BindPhoneFragment.newInstance(args));
        }
    }

    /**
     * Opens VerifyCodeFragment with the given type as its only argument.
     */
    private void openVerifyCode(int type) {
        Bundle args = new Bundle();
        args.putInt(VerifyCodeFragment.EXTRA_TYPE, type);
        openNewFragmentWithoutAnimation(VerifyCodeFragment.newInstance(args));
    }

    @Override
    public void onBindSuccess(int platformType) {
        Bundle args = new Bundle();
        // TYPE_BIND_HUAWEI is the default: any platform type other than the BIND_TYPE_GP or
        // BIND_TYPE_FB constants opens that success page.
        int type = PasswordSuccessFragment.TYPE_BIND_HUAWEI;
        if (SDKConstants.BIND_TYPE_GP == platformType) {
            type = PasswordSuccessFragment.TYPE_BIND_GOOGLE;
        } else if (SDKConstants.BIND_TYPE_FB == platformType) {
            type = PasswordSuccessFragment.TYPE_BIND_FACEBOOK;
        }
        args.putInt(PasswordSuccessFragment.PARAM_SUCCESS_VIEW_TYPE, type);
        openNewFragmentWithoutAnimation(PasswordSuccessFragment.newInstance(args));
    }

    @Override
    public void showMessage(String msg) {
        // This does nothing before the view exists or for a null or empty message, so a presenter
        // report that comes early or carries no text leaves the tip unchanged.
        if (tipsView != null && !TextUtils.isEmpty(msg)) {
            tipsView.setText(msg);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(PlatformBindContract.AccountManagerPresenter presenter) {
        // The presenter is only stored here; onCreate calls this with a new PlatformBindPresenter
        // on each creation.
        this.presenter = presenter;
    }
}
