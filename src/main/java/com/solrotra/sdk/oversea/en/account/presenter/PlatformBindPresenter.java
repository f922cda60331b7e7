/*
 * Manages links between the SDK account and third-party platform accounts, and tracks whether the
 * account has its own password. Binding hands the activity to RastarSdkUser.bindPlatformAccount
 * and treats code 2007 as success. The password flag is read from and written to the cached
 * AccountInfo.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.account.contract.PlatformBindContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

public class PlatformBindPresenter implements PlatformBindContract.AccountManagerPresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PlatformBindContract.AccountManagerView view;

    public PlatformBindPresenter(Activity activity, PlatformBindContract.AccountManagerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public boolean isPasswordSet() {
        // With no cached account info the account counts as having no password; any non-zero flag,
        // not just 1, counts as set.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (accountInfo == null)
            return false;
        return accountInfo.getIsPasswordSet() != 0;
    }

    @Override
    public void bindPlatformAccount2(String providerName, final int platformType) {
        RastarSdkUser.getInstance().bindPlatformAccount(activity, providerName, platformType, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (2007 == result.code)
                    view.onBindSuccess(platformType);
                else {
                    view.showMessage(result.msg);
                }
            }
        });
    }

    @Override
    public void markPasswordSet() {
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (accountInfo == null)
            return;
        // The write and persist happen only while the flag is still 0, so repeat calls cause no
        // extra update.
        if (accountInfo.getIsPasswordSet() == 0) {
            accountInfo.setIsPasswordSet(1);
            RastarSdkUser.getInstance().updateAccountInfo(activity.getApplicationContext(), accountInfo);
        }
    }



}
