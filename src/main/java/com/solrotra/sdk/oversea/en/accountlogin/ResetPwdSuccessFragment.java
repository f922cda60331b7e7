/*
 * Shows a short success screen after an account operation, choosing its title, its message and how
 * far to pop the back stack from an integer view type read from the fragment arguments. onCreate
 * reads the type and builds a three-second CountDownTimer, onCreateView inflates the layout and
 * fills it through bindViews, and onViewCreated starts the timer. Each tick writes the remaining
 * seconds into the countdown text. When the timer finishes, or the back button is clicked, goBack
 * leaves the screen. onDestroy cancels the timer so it cannot navigate after the fragment is gone.
 */
package com.solrotra.sdk.oversea.en.accountlogin;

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

/**
 * 操作成功页面：按声明类型显示对应的成功提示，倒计时结束后自动返回
 */
public class ResetPwdSuccessFragment extends BaseFragment {
    /** 绑定邮箱成功页 */
    public static final int VIEW_TYPE_BIND_EMAIL = 1;
    /** 绑定谷歌成功页 */
    public static final int VIEW_TYPE_BIND_GOOGLE = 2;
    /** 绑定 Facebook 成功页 */
    public static final int VIEW_TYPE_BIND_FACEBOOK = 3;
    /**
     * The remaining view types are matched in bindViews and goBack. VIEW_TYPE_CHANGE_PWD is also
     * the fallback when no type is passed.
     */
    public static final int VIEW_TYPE_CHANGE_PWD = 4;
    public static final int VIEW_TYPE_CHANGE_BOUND_EMAIL = 5;
    public static final int VIEW_TYPE_SET_UNAME = 6;


    /** 成功页声明类型(由外部传递, 决定显示哪个成功页 ) */
    public static final String PARAM_VIEW_TYPE = "param_success_view_type";

    /**
     * Bound to the main looper, so the tick and finish work posted below touches views and
     * navigation on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as VIEW_TYPE_CHANGE_PWD and is replaced only in onCreate when arguments exist, so
     * newInstance(null) shows the change-password page.
     */
    private int viewType = VIEW_TYPE_CHANGE_PWD;

    /**
     * Created in onCreate, started in onViewCreated, then cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stays null until bindViews runs. onTick checks it, so a tick that comes before the view
     * exists does nothing.
     */
    private TextView countdownView;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Other clicks are left to BaseFragment.onClick. Only the back button leaves the page
        // before the countdown ends.
        if (id == R.id.rs_btn_success_page_back) {
            // 点击【退出】按钮
            goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A bundle that lacks the key also falls back to VIEW_TYPE_CHANGE_PWD.
            viewType = args.getInt(PARAM_VIEW_TYPE, VIEW_TYPE_CHANGE_PWD);
        }
        // Appends a seconds placeholder to the localized exit text, so a remaining value of 2
        // renders as that text followed by " 2s".
        String exitFormat = getString(R.string.rastar_sdk_exit_in) + " %ds";
        // A three-second total with one-second ticks. The shown seconds come from integer division
        // of millisUntilFinished by 1000, so 2999 ms shows 2.
        countDownTimer = new CountDownTimer(3 * 1000L, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                if (countdownView != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            countdownView.setText(
                                    String.format(Locale.getDefault(), exitFormat, millisUntilFinished / 1000)
                            );
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Navigation goes through goBack, so the automatic exit takes the same route as
                // pressing the back button.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        goBack();
                    }
                });
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view.
        View rootView = inflater.inflate(R.layout.rastar_sdk_fragment_success_page, container, false);
        // Must run before the timer starts in onViewCreated, so that countdownView is set when the
        // ticks arrive.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a second onDestroy harmless. Cancelling stops a pending onFinish
        // from calling goBack after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having built the timer. Starting it here ties the countdown to the
        // existence of the view.
        countDownTimer.start();
    }

    public static ResetPwdSuccessFragment newInstance(Bundle args) {
        ResetPwdSuccessFragment fragment = new ResetPwdSuccessFragment();
        // With null args no bundle is set, and onCreate keeps the default type.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void bindViews(View fragmentView) {
        RSTitleBar titleBar = fragmentView.findViewById(R.id.rs_tb_success_page);
        TextView operationTextView = fragmentView.findViewById(R.id.rs_tv_success_page_operation);
        countdownView = fragmentView.findViewById(R.id.rs_tv_success_page_goto_countdown);
        fragmentView.findViewById(R.id.rs_btn_success_page_back).setOnClickListener(this);

        // Each case sets the title and builds the message from the operation name and the success
        // text, joined by a space. A type with no case, for example 0, leaves both views at their
        // layout defaults.
        switch (viewType) {
            case VIEW_TYPE_CHANGE_PWD:
                titleBar.setTitle(R.string.rastar_sdk_change_pwd);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_change_pwd),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
            case VIEW_TYPE_CHANGE_BOUND_EMAIL:
                titleBar.setTitle(R.string.rastar_sdk_change_bound_email);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_change_bound_email),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
            case VIEW_TYPE_BIND_EMAIL:
                titleBar.setTitle(R.string.rastar_sdk_bind_email);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_bind_email),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
            case VIEW_TYPE_SET_UNAME:
                titleBar.setTitle(R.string.rastar_sdk_set_uname);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_set_uname),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
            case VIEW_TYPE_BIND_GOOGLE:
                titleBar.setTitle(R.string.rastar_sdk_bind_google);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_bind_google),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
            case VIEW_TYPE_BIND_FACEBOOK:
                titleBar.setTitle(R.string.rastar_sdk_bind_facebook);
                operationTextView.setText(
                        String.format(
                                "%s %s",
                                getString(R.string.rastar_sdk_bind_facebook),
                                getString(R.string.rastar_sdk_success_with_exclamation_mark)
                        )
                );
                break;
        }
    }

    /**
     * How many fragments are popped depends on the page type. Binding an email pops two, changing
     * the bound email pops three, and setting a user name pops BaseFragment's mBackLevel. Changing
     * the password or binding Google or Facebook uses back(). Any other type calls exit().
     */
    private void goBack() { // 退出至上一个栈内Fragment
        switch (viewType) {
            case VIEW_TYPE_BIND_EMAIL:
                back(2);
                break;
            case VIEW_TYPE_SET_UNAME:
                back(mBackLevel);
                break;
            case VIEW_TYPE_CHANGE_BOUND_EMAIL:
                back(3);
                break;
            case VIEW_TYPE_CHANGE_PWD:
            case VIEW_TYPE_BIND_GOOGLE:
            case VIEW_TYPE_BIND_FACEBOOK:
                back();
                break;
            default:
                exit();
                break;
        }
    }
}
