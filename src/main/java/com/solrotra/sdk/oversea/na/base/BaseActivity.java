/*
 * Hosts SDK screens as fragments stacked in one container whose id subclasses supply; onCreate
 * caches that id and the support FragmentManager, and the push, pop, back and click methods all
 * depend on them. Every push replaces the container's fragment under a tag that also names the
 * back stack entry, so back and click events can find the newest fragment by tag. onCreate also
 * copies fullscreen, system UI and cutout settings from the activity held by RastarSdkCore and
 * reports display cutout safe insets through an overridable hook. Font scale is pinned to 1.0 for
 * this activity's resources.
 */
package com.solrotra.sdk.oversea.na.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrotra.sdk.oversea.na.R;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.SDKScreenUtils;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate, so the fragment methods here expect onCreate to have run first.
     */
    protected FragmentManager mFragmentManager;
    protected int mContainerId = 0;

    public void addFragmentToStack(Fragment fragment) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Class name plus decimal hash code, e.g. "com.x.LoginFragment@12345"; it is both the
            // fragment tag and the back stack name, which lets the top fragment be looked up later
            // from its entry name.
            String tag = fragment.getClass().getName() + "@" + fragment.hashCode();
            transaction.replace(mContainerId, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragmentToStackWithAnimation(Fragment fragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            String tag = fragment.getClass().getName() + "@" + fragment.hashCode();
            transaction.replace(mContainerId, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragmentToStackWithoutAnimation(Fragment fragment) {
        // Zero in all four slots means no animation for enter, exit or pop.
        addFragmentToStackWithAnimation(fragment, 0, 0, 0, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration override = newBase.getResources().getConfiguration();
        // With scale fixed at 1.0, sp text sizes ignore the user's system font size setting.
        override.fontScale = 1.0f;
        Context context = newBase.createConfigurationContext(override);
        super.attachBaseContext(context);
    }

    public boolean canGoBack(int count) {
        // Example: canGoBack(1) is true only when two or more entries are on the stack.
        return mFragmentManager.getBackStackEntryCount() > count;
    }

    protected void cancelTask(AsyncTask task) {
        if (task != null) {
            if (!task.isCancelled()) {
                // Passing true lets a running task's thread be interrupted; null or already
                // cancelled tasks are skipped.
                task.cancel(true);
            }
        }
    }

    public void clearBackStack() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // Popping the oldest entry inclusively removes every entry, leaving the container as
            // it was before the first push.
            mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void exit() {
        finish();
    }

    /**
     * Read once in onCreate; the id must exist in the layout when a pushed transaction runs.
     */
    protected abstract int getContainerId();

    public void handleOnClickByTopFragment(View v) {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            String tag = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName();
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            // instanceof is false for null, so a missing or foreign fragment is ignored.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onClick(v);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            String tag = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(tag);
            // A fragment returning true from onBackPressed consumes the event; otherwise one entry
            // is popped, or the activity finishes if it was the last.
            if (fragment == null || !fragment.onBackPressed()) {
                popBack();
            }
        } else {
            // Empty stack: back finishes the activity.
            exit();
        }
    }

    @Override
    public void onClick(View v) {
        handleOnClickByTopFragment(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        //解决全面屏手机，刘海截断UI的问题
        if (window != null) {
            // The game's activity is the reference for screen style; without it the window keeps
            // its defaults.
            Activity activity = RastarSdkCore.getInstance().getActivity();
            if (activity != null) {
                if (SDKScreenUtils.isFullScreen(activity)) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                WindowManager.LayoutParams windowAttr = window.getAttributes();
                // OR keeps this window's own flags while adding the reference activity's flags.
                windowAttr.systemUiVisibility |= attr.systemUiVisibility;
                // Cutout mode is copied only on Android Q and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    windowAttr.layoutInDisplayCutoutMode = attr.layoutInDisplayCutoutMode;
                }
                View decorViewWindow = this.getWindow().getDecorView();
                int visibility = this.getWindow().getDecorView().getSystemUiVisibility();
                int visibilityRef = activity.getWindow().getDecorView().getSystemUiVisibility();
                decorViewWindow.setSystemUiVisibility(visibility | visibilityRef);
                // Edits to the attributes object take effect only once it is set back on the
                // window.
                window.setAttributes(windowAttr);
            }
        }
        this.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                // getDisplayCutout exists from Android P; a null cutout means no notch, so the
                // hook is not called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        OnWindowSafeInsetsUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                    }
                }
                // Insets are returned unchanged so normal inset handling still runs.
                return insets;
            }
        });
        mFragmentManager = getSupportFragmentManager();
        mContainerId = getContainerId();
    }

    public void popBack() {
        popBack(1);
    }

    public void popBack(int count) {
        // Pops the newest count entries: with 4 entries and count 2, the entry at index 2 is
        // popped inclusively, leaving indices 0 and 1. With count or fewer entries, or after state
        // save or destroy, the activity finishes instead.
        if (mFragmentManager.getBackStackEntryCount() > count && !mFragmentManager.isStateSaved() && !mFragmentManager.isDestroyed()) {
            mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - count).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            exit();
        }
    }

    /**
     * 安全区域更新通知
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    protected void OnWindowSafeInsetsUpdate(int left, int top, int right, int bottom) {
    }

    /**
     * Builds a centered toast with a custom white text view; any failure is swallowed and nothing
     * is shown.
     */
    protected void showCenterToastTips(CharSequence text, int duration) {
        try {
            Toast toast = Toast.makeText(this, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            TextView textView = new TextView(this);
            // Padding is in pixels, unlike the sp text size.
            textView.setPadding(25, 25, 25, 25);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.rastar_sdk_snackbar_bg);
            textView.setText(text);
            toast.setView(textView);
            toast.show();
        } catch (Exception e) {

        }
    }

    /**
     * resId is a string resource, shown for Toast.LENGTH_LONG.
     */
    protected void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
