/*
 * Thin layer over the AndroidX permission calls. requestPermissions starts a system request and
 * stores the caller's callback. onRequestPermissionsResult, which the owner must forward, splits
 * the returned arrays into granted and denied names and reports through that stored callback.
 * hasPermissions and shouldShowRationale answer all-of and any-of questions over several names.
 */
package com.solrotra.sdk.oversea.na.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求类
 *
 */
class PermissionRequester {

    /**
     * 权限请求回调接口
     */
    interface PermissionCallback {
        /**
         * 所有权限均已获取的回调
         * @param requestCode 权限请求码
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * 有权限未被授予的回调
         * @param requestCode 权限请求码
         */
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Only one callback is kept and each request replaces it, so results arriving late go to
     * whichever caller asked last.
     */
    private PermissionCallback callback = null;

    /**
     * 最终执行权限请求的方法
     */
    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
                            int requestCode, PermissionCallback callback) {
        this.callback = callback;
        // An empty request never reaches the system, and the callback hears granted straight away
        // with an empty list.
        if (permissions.length == 0) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, new ArrayList<String>());
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Expects grantResults to match permissions index by index; a shorter grantResults array
        // throws ArrayIndexOutOfBoundsException.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Granted is reported only when nothing was denied, and then with every name; otherwise
        // only the denied names are passed on. Empty arrays, which Android delivers when a request
        // is interrupted, therefore report granted with an empty list.
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, granted);
            }
        } else {
            if (callback != null) {
                callback.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * 判断权限是否已经授予
     * @param context 上下文context
     * @param permissions 需要检测的权限
     * @return false, 只要有一个权限没有被授予
     *         true, 所有的权限都已经被授予
     */
    public boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        // Returns false for a null context despite the non-null annotation. With no names at all
        // the loop is skipped and the answer is true.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有任一权限需要向用户说明申请理由
     */
    public boolean shouldShowRationale(@NonNull Activity activity,
        @NonNull String... permissions) {
        // True as soon as any one name needs a rationale; an empty list gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
