/*
 * Shows the final success page for several account operations, choosing the title and message from
 * the "param_success_view_type" argument. It leaves after a three-second countdown or when its
 * back button is tapped. The CountDownTimer is built in onCreate and started in onViewCreated
 * after the texts are set. It is cancelled in onDestroyView and in finishFlow, so it stops once
 * the view is gone or the page has left. Leaving goes back when canGoBack() allows it and
 * otherwise opens AccountManagerFragment.
 */
package com.solrotra.sdk.oversea.en.account.ui.bindemail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.en.R;
import com.solrotra.sdk.oversea.en.module.widget.RSTitleBar;
import com.solrotra.sdk.oversea.na.base.BaseFragment;

import java.util.Locale;

public class PasswordSuccessFragment extends BaseFragment {
    /**
     * Values 1 to 9 below are the recognised types. A missing key or missing arguments give
     * TYPE_BIND_EMAIL.
     */
    public static final String PARAM_SUCCESS_VIEW_TYPE = "param_success_view_type";
    public static final int TYPE_BIND_EMAIL = 1;
    public static final int TYPE_BIND_GOOGLE = 2;
    public static final int TYPE_BIND_FACEBOOK = 3;
    public static final int TYPE_RESET_PWD = 4;
    public static final int TYPE_CHANGE_BOUND_EMAIL = 5;
    public static final int TYPE_BIND_HUAWEI = 6;
    public static final int TYPE_BIND_PHONE = 7;
    public static final int TYPE_CHANGE_PHONE = 8;
    public static final int TYPE_SET_PWD = 9;
    private RSTitleBar titleBar;
    private TextView operationText;
    private TextView countdownText;
    private CountDownTimer timer;
    /**
     * Bound to the main looper, so posted countdown updates run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int viewType = TYPE_BIND_EMAIL;


    public static PasswordSuccessFragment newInstance(Bundle args) {
        PasswordSuccessFragment fragment = new PasswordSuccessFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_btn_float_success_page_back) {
            finishFlow();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewType = bundle.getInt(PARAM_SUCCESS_VIEW_TYPE, TYPE_BIND_EMAIL);
        }

        // Countdown text is the localized prefix followed by " Ns", for example the prefix plus "
        // 2s".
        final String format = getString(R.string.rastar_sdk_exit_in) + " %ds";
        // Runs for 3000 ms with a tick every 1000 ms. The seconds shown are millisUntilFinished /
        // 1000 with integer division, so a tick at 2999 ms shows 2 and one at 3000 ms shows 3.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // The text view is checked at tick time, before posting, and the update itself
                // runs later on the main looper.
                if (countdownText != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            countdownText.setText(String.format(Locale.getDefault(), format, millisUntilFinished / 1000));
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Reaching zero leaves the page exactly as the back button does.
                finishFlow();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rastar_sdk_fragment_float_success_page, container, false);
        initViews(view);
        return view;
    }

    /**
     * 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onFinish cannot navigate after the view has been destroyed.
        timer.cancel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (viewType) {
            case TYPE_BIND_EMAIL:
                titleBar.setTitle(R.string.rastar_sdk_bind_email);
                // Most types join the operation label with the success suffix, while reset
                // password, bind phone and change phone use their own full messages.
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_bind_email), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            case TYPE_BIND_GOOGLE:
                titleBar.setTitle(R.string.rastar_sdk_bind_google);
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_bind_google), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            case TYPE_BIND_FACEBOOK:
                titleBar.setTitle(R.string.rastar_sdk_bind_facebook);
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_bind_facebook), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            case TYPE_RESET_PWD:
                titleBar.setTitle(R.string.rastar_sdk_change_pwd);
                operationText.setText(R.string.rastar_sdk_reset_pwd_success);
                break;
            case TYPE_CHANGE_BOUND_EMAIL:
                titleBar.setTitle(R.string.rastar_sdk_change_bound_email);
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_change_bound_email), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            case TYPE_BIND_HUAWEI:
                titleBar.setTitle(R.string.rastar_sdk_bind_huawei);
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_bind_huawei), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            case TYPE_BIND_PHONE:
                titleBar.setTitle(R.string.rastar_sdk_bind_phone);
                operationText.setText(R.string.rastar_sdk_bind_phone_success);
                break;
            case TYPE_CHANGE_PHONE:
                titleBar.setTitle(R.string.rastar_sdk_change_phone);
                operationText.setText(R.string.rastar_sdk_change_phone_success);
                break;
            case TYPE_SET_PWD:
                titleBar.setTitle(R.string.rastar_sdk_set_pwd);
                operationText.setText(String.format("%s%s", getString(R.string.rastar_sdk_set_pwd), getString(R.string.rastar_sdk_success_with_exclamation_mark)));
                break;
            // Unknown types keep the layout's texts, but the countdown still starts.
            default:
                break;
        }
        // Starting here, after initViews has found countdownText, means the first tick already has
        // a view to update.
        timer.start();
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.rs_tb_float_success_page);
        operationText = view.findViewById(R.id.rs_tv_float_success_page_operation);
        countdownText = view.findViewById(R.id.rs_tv_float_success_page_goto_countdown);
        // The back button goes through onClick to finishFlow.
        view.findViewById(R.id.rs_btn_float_success_page_back).setOnClickListener(this);
    }

    private void finishFlow() {
        if (canGoBack()) {
            back();
        } else {
            openNewFragmentWithoutAnimation(AccountManagerFragment.newInstance(null));
        }
        // Cancelling after navigation stops a pending onFinish from running finishFlow a second
        // time when the button was tapped first.
        timer.cancel();
    }
}
