/*
 * Backs the password screens: changing a password with the old one, setting a first password on an
 * account that has none, and resetting by email. Every request goes through RastarSdkUser and
 * succeeds on code 200, after which the view gets onSuccess; otherwise it gets onFailure with the
 * server message. setInitialPassword also marks the cached account as having a password, and the
 * email reset also fires the SDK-wide 8001 or 8002 callback.
 */
package com.solrotra.sdk.oversea.en.account.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.en.account.contract.ChangePasswordContract;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

public class PasswordPresenter implements ChangePasswordContract.ChangePasswordContractPresenter {

    private ChangePasswordContract.ChangePasswordContractView view;
    private Context context;


    public PasswordPresenter(Context context, ChangePasswordContract.ChangePasswordContractView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void subscribe() {
    }


    @Override
    public void unSubscribe() {
    }


    /**
     * 通过旧密码修改密码
     * @param oldPwd 旧密码
     * @param newPassword 用户新密码
     */
    @Override
    public void changePasswordByOldPassword(String oldPwd, String newPassword) {
        RastarSdkUser.getInstance().changePwdByOldPwd(context, oldPwd, newPassword, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    view.onSuccess();
                } else {
                    view.onFailure(result.msg);
                }
            }
        });
    }

    /**
     * 设置初始密码，成功后标记账号已设置密码
     *
     * @param oldPwd 账号初始密码
     * @param newPwd 新密码
     */
    @Override
    public void setInitialPassword(String oldPwd, String newPwd) {
        // null goes in the old-password position, so this method's oldPwd argument is not sent.
        RastarSdkUser.getInstance().changePwdByOldPwd(context, null, newPwd, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (200 == result.code) {
                    // The cached account info is updated and persisted before onSuccess, so the
                    // view already sees the password flag as 1 when it reacts. With no cached
                    // account info the flag is skipped, but success is still reported.
                    AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
                    if (accountInfo != null) {
                        accountInfo.setIsPasswordSet(1);
                        RastarSdkUser.getInstance().updateAccountInfo(context.getApplicationContext(), accountInfo);
                    }
                    view.onSuccess();
                } else {
                    view.onFailure(result.msg);
                }
            }
        });
    }

    /**
     * 重置密码
     *
     * @param email 邮箱地址
     * @param newPwd 新密码
     */
    @Override
    public void resetPasswordByEmailCode(String email, String newPwd) {
        // The outcome goes to the view first and then to the SDK-wide callback, with result.data
        // on 8001 and result.msg on 8002.
        RastarSdkUser.getInstance().changePwdByEmail(context, email, newPwd, new RastarCallback() {
           @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == 200) {
                    view.onSuccess();
                    InternalAPI.globalCallback(8001, "account reset password success", result.data);
                } else {
                    view.onFailure(result.msg);
                    InternalAPI.globalCallback(8002, "account reset password fail", result.msg);
                }
            }
        });
    }
}
