/*
 * Lets the user pick email or phone verification before changing the password, then opens
 * VerifyCodeFragment in the matching mode. initViews shows each choice only when the cached user
 * data reports that account type bound. The phone choice also needs the "enablePhoneLogin"
 * property, which counts as true when absent. onClick also handles the title bar's back and close
 * ids, and onCreate logs a page-shown event.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;

public class ChangePasswordTypeFragment extends BaseFragment {


    /**
     * Null args leave the fragment without arguments; nothing here reads them.
     */
    public static ChangePasswordTypeFragment newInstance(Bundle args){
        ChangePasswordTypeFragment fragment = new ChangePasswordTypeFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_change_pwd_type, container, false);
        initViews(view);
        return view;
    }

    /**
     * 初始化View控件
     */
    private void initViews(View view) {

        // Both flags come from cached user data. If neither type is bound, both rows are hidden
        // and only back or close remain.
        boolean isBindEmailCache = RastarSdkUser.getInstance().hadBoundAccount(SDKConstants.BIND_TYPE_EMAIL);
        boolean isBindPhoneCache = RastarSdkUser.getInstance().hadBoundAccount(SDKConstants.BIND_TYPE_MOBILE);
        boolean isPhoneLoginOpen = RSProperties.getInstance().getBoolean("enablePhoneLogin", true);
        View llByEmail = view.findViewById(R.id.rs_ll_float_change_pwd_by_email);
        View llByPhone = view.findViewById(R.id.rs_ll_float_change_pwd_by_phone);
        llByEmail.setOnClickListener(this);
        llByPhone.setOnClickListener(this);
        llByEmail.setVisibility(isBindEmailCache ? View.VISIBLE : View.GONE);
        // Example: with the property set to false, the phone row stays hidden even when a phone is
        // bound.
        llByPhone.setVisibility((isPhoneLoginOpen && isBindPhoneCache) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        if (RSTitleBar.ID_BACK == view.getId()) {
            //返回
            back();
        } else if (RSTitleBar.ID_CLOSE == view.getId()) {
            exit();
        } else if (R.id.rs_ll_float_change_pwd_by_email == view.getId()) {
            //记录打点数据
            RastarSdkTrack.getInstance().eventTracking("click_changepasswordver_email",null);
            Bundle args = new Bundle();
            // Email verification opens the code page in its forget-password mode, and phone
            // verification opens it in its change-password mode.
            args.putInt(VerifyCodeFragment.EXTRA_TYPE, VerifyCodeFragment.TYPE_FORGET_PWD);
            openNewFragmentWithoutAnimation(VerifyCodeFragment.newInstance(args));
        } else if (R.id.rs_ll_float_change_pwd_by_phone == view.getId()) {
            //记录打点数据
            RastarSdkTrack.getInstance().eventTracking("click_changepasswordver_phone",null);
            Bundle args = new Bundle();
            args.putInt(VerifyCodeFragment.EXTRA_TYPE, VerifyCodeFragment.TYPE_CHANGE_PWD);
            openNewFragmentWithoutAnimation(VerifyCodeFragment.newInstance(args));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记录打点数据
        RastarSdkTrack.getInstance().eventTracking("show_changepasswordver_index",null);
    }
}
