/*
 * Keeps one shared set of wanted runtime permissions, keyed and sorted by name, and drives the
 * request flow around it. Callers fill the set, then call checkPermissions, which prunes what
 * needs no asking and either shows a statement dialog first or goes straight to
 * requestPermissions. The host must forward system results to onRequestPermissionsResult. On
 * denial, handleRequestResult shrinks the set to the denied necessary entries and offers a
 * rationale or settings dialog, each of which can loop back into requestPermissions. A
 * permission_request_history preferences store records which names were already handled.
 */
package com.solrotra.sdk.oversea.na.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 权限管理中心。
 */
public class PermissionManager {

    /**
     * Codes taken from the callback manager's offsets. Results under any other request code are
     * ignored, and the settings code links the settings-screen result back to this class.
     */
    private static final int requestPermissionCode =
            RSCallbackManagerImpl.RequestCodeOffset.RequestPermission.toRequestCode();
    private static final int settingPermissionCode =
            RSCallbackManagerImpl.RequestCodeOffset.SettingPermission.toRequestCode();

    private static volatile PermissionManager instance = null;
    /** 本次SDK所需要的权限对应的map*/
    private final Map<String, RSPermissionWrapper> permissionMap = new TreeMap<>();
    /**
     * One requester serves the whole instance, and it keeps only the latest callback, so
     * overlapping requests through this manager share that single slot.
     */
    private final PermissionRequester requester = new PermissionRequester();

    private PermissionManager() {}

    /**
     * Locks on the class for every call, not only the first, so concurrent callers get the same
     * instance until reset clears it.
     */
    public static PermissionManager getInstance() {
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager();
            }
            return instance;
        }
    }

    /**
     * 清除被缓存的权限数据。
     */
    public void reset() {
        clearPermissions();
        // The next getInstance builds a fresh manager, but a reference already held still points
        // at the old object, whose map is now empty.
        instance = null;
    }

    /**
     * 当最终未获取所有必要的权限，则会提示用户前去自己设置权限。
     * @param activity 入口Activity
     * @param callback RastarCallback回调
     */
    private void showSettingDialog(final Activity activity, final RastarCallback callback) {

        // Without a model bridge no dialog can be shown, so the method returns and the callback is
        // never invoked.
        final RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (modelBridge == null) {
            return;
        }

        // Registered before the dialog opens. Returning from the settings screen, whatever the
        // result code, then re-runs requestPermissions with the necessary permissions still left
        // in the map.
        RSCallbackManager.getInstance().registerCallbackImpl(settingPermissionCode,
                new RSCallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        requestPermissions(activity, callback);
                        return true;
                    }
                });

        // The dialog gets a copy of the remaining wrappers in name order, plus the same settings
        // code registered above.
        modelBridge.showPermissionSettingDialog(
                activity,
                new ArrayList<>(permissionMap.values()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button reports a denial from this listener; any other
                        // button sends no result here.
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            if (callback != null) {
                                callback.onResult(new RastarResult(
                                        StatusCode.SDK_REQUEST_PERMISSION_DENY, null, "Some necessary permission denied"));
                            }
                        }
                    }
                }, settingPermissionCode);
    }

    /**
     * 清除所有的权限数据
     */
    public void clearPermissions() {
        permissionMap.clear();
    }

    /**
     * 添加一个权限
     * @param perm RSPermissionWrapper对象
     * @param force
     *        true, 覆盖已有的同名权限。
     */
    public void addPermission(RSPermissionWrapper perm, boolean force) {
        // A null wrapper is ignored. Without force the first wrapper added for a name wins. For
        // example, adding a second CAMERA entry marked optional keeps the earlier necessary one.
        if (perm == null) {
            return;
        }
        if (force || !permissionMap.containsKey(perm.getPermission())) {
            permissionMap.put(perm.getPermission(), perm);
        }
    }

    /***
     * 提示用户(本次拒绝了)
     * @param activity 入口Activity
     * @param callback RastarCallback回调
     */
    private void showRationaleDialog(final Activity activity, final RastarCallback callback) {

        final RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (modelBridge == null) {
            return;
        }
        modelBridge.showPermissionRationaleDialog(activity, new ArrayList<>(permissionMap.values()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive retries with whatever the map holds, which after
                        // handleRequestResult is only the denied necessary permissions. Negative
                        // reports a denial, and any other button does nothing.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            requestPermissions(activity, callback);
                        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                            if (callback != null) {
                                callback.onResult(new RastarResult(
                                        StatusCode.SDK_REQUEST_PERMISSION_DENY, null, "Some necessary permission denied"));
                            }
                        }
                    }
                });
    }

    /**
     * 批量添加权限数据
     * @param perms RSPermissionWrapper对象列表
     * @param force 是否强制更新缓存map中的值。
     *        true, 表示当前传入的数据强制覆盖map中缓存的数据。
     */
    public void addPermissions(List<RSPermissionWrapper> perms, boolean force) {
        // Unlike addPermission, a null list or a null element is not skipped and throws
        // NullPointerException. An empty list changes nothing.
        if (perms.isEmpty()) {
            return;
        }
        for (RSPermissionWrapper perm : perms) {
            if (force || !permissionMap.containsKey(perm.getPermission())) {
                permissionMap.put(perm.getPermission(), perm);
            }
        }
    }

    /**
     * 检测动态权限，针对未通过权限的状态进行相应的处理（提示或者请求动态权限或者请求跳转到设置权限页面）
     *
     * @param activity 入口Activity
     * @param showStatementFirst
     *        true, 先弹出权限说明对话框
     * @param callback RastarCallback回调
     */
    public void checkPermissions(final Activity activity,
                                boolean showStatementFirst, final RastarCallback callback) {
        // Success and denial are both reported through the callback, so a null one fails at once
        // with IllegalStateException.
        if (callback == null) {
            throw new IllegalStateException("InitPermHandleCallback is null!");
        }
        // Iterates over a copy of the keys because entries are removed from permissionMap inside
        // the loop.
        Set<String> keySet = new TreeSet<>(permissionMap.keySet());
        // An absent entry reads as true, meaning the name has never been handled. Each name is set
        // to false once this class has dealt with it.
        final SPHelper helper = SPHelper.newInstance(activity, "permission_request_history");
        for (String perm : keySet) {
            boolean hasPermission = requester.hasPermissions(activity, perm);
            // 未授予的必要权限保留在map中
            if (hasPermission || !permissionMap.get(perm).isNecessary()) {
                // 已授予的，或已请求过且无需再说明理由的可选权限，不再请求
                if (hasPermission || (!helper.getBoolean(perm, true)
                    && !requester.shouldShowRationale(activity, perm))) {
                    // A still-denied optional permission is dropped only on a later check. The
                    // first check finds no history, keeps it and writes false. The next check
                    // removes it if Android then reports no rationale is needed. Denied necessary
                    // permissions never enter this branch.
                    permissionMap.remove(perm);
                }
                // Written for granted and optional entries alike, so later checks see them as
                // handled.
                helper.put(perm, false);
            }
        }

        // Nothing is left to ask, so success is reported with an empty data string and no dialog
        // or system prompt appears.
        if (permissionMap.isEmpty()) {
            callback.onResult(new RastarResult(StatusCode.SDK_REQUEST_PERMISSION_SUCCESS,
                    "", "All permissions granted"));
            return;
        }

        if (showStatementFirst) {
            // While a statement dialog from an earlier call is still open, a second call returns
            // without invoking its callback; the open dialog's click finishes the first flow.
            if (statementShown) {
                return;
            }
            final RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
            if (modelBridge == null) {
                // With no bridge the flag stays false and the callback is never called.
                statementShown = false;
                return;
            }
            // 用户确认说明对话框后再请求权限
            modelBridge.showPermissionStatementDialog(activity,
                    new ArrayList<>(permissionMap.values()),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any button clears the flag and starts the request, so the statement
                            // cannot be declined from here.
                            statementShown = false;
                            requestPermissions(activity, callback);
                        }
                    });

            // Set after the dialog call returns; the click handler runs later and clears it again.
            statementShown = true;
        } else {
            requestPermissions(activity, callback);
        }

    }

    /**
     * Guards against stacking statement dialogs and is shared by every checkPermissions call on
     * this instance.
     */
    private boolean statementShown = false;

    /**
     * 使用SDK中心定义的权限请求码对缓存的权限进行动态的权限请求
     *
     * @param activity 入口Activity
     * @param callback RastarCallback回调
     */
    public void requestPermissions(final Activity activity, final RastarCallback callback) {

        // Snapshot of the names at call time. An empty map still goes through the requester, which
        // reports granted at once with an empty list.
        final List<String> permissions = new ArrayList<>(permissionMap.keySet());
        final SPHelper helper = SPHelper.newInstance(activity, "permission_request_history");

        requester.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                requestPermissionCode, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {

                        if (callback != null) {
                            // The data is the JSON array of every name requested here, not the
                            // granted list passed in, so an empty map yields "[]".
                            callback.onResult(
                                    new RastarResult(
                                            StatusCode.SDK_REQUEST_PERMISSION_SUCCESS,
                                            perms == null ? "" : new Gson().toJson(permissions),
                                            "All permission granted"));
                        }
                        // Granted names are marked as handled only after the callback has run.
                        if (perms != null) {
                            for (String perm : perms) {
                                helper.put(perm, false);
                            }
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        // handleRequestResult runs first and may open a dialog. The history writes
                        // that follow cannot change its decision, since it does not read the
                        // history.
                        handleRequestResult(activity, perms, callback);
                        if (perms != null) {
                            for (String perm : perms) {
                                helper.put(perm, false);
                            }
                        }
                    }
                }
        );
    }


    /**
     * 统一处理调起系统权限申请弹窗，选择权限后的结果处理
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 每个权限通过校验的结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for any other request code are ignored, so the host may forward every permission
        // result here.
        if (requestPermissionCode != requestCode) {
            return;
        }
        // The requester hands the split results to the callback stored by the most recent
        // requestPermissions call.
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return requester.hasPermissions(context, permission);
    }

    private void handleRequestResult(final Activity activity, List<String> deniedList,
                                     final RastarCallback callback) {
        // A null or empty denied list counts as full success.
        if (deniedList == null || deniedList.isEmpty()) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_REQUEST_PERMISSION_SUCCESS, "", "All permission granted"));
            }
            return;
        }
        // Iterates over a copy because the live map is pruned, leaving only the denied necessary
        // permissions. Example: a map of CAMERA necessary, LOCATION optional and STORAGE
        // necessary, with CAMERA and LOCATION denied, leaves only CAMERA.
        TreeMap<String, RSPermissionWrapper> permCopy = new TreeMap<>(permissionMap);
        for (RSPermissionWrapper permWrapper : permCopy.values()) {
            // 只保留被拒绝的必要权限
            if (!deniedList.contains(permWrapper.getPermission()) || !permWrapper.isNecessary()) {
                permissionMap.remove(permWrapper.getPermission());
            }
        }
        // Only optional permissions were denied, so the flow ends in success, here with null data
        // rather than an empty string.
        if (permissionMap.isEmpty()) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_REQUEST_PERMISSION_SUCCESS, null, "All permission granted"));
            }
            return;
        }

        // The rationale check covers the whole denied list, optional names included. If none asks
        // for a rationale, the settings dialog is shown instead; on Android that also covers names
        // blocked from further prompts.
        if (requester.shouldShowRationale(activity, deniedList.toArray(new String[deniedList.size()]))) {
            showRationaleDialog(activity, callback);
        } else {
            showSettingDialog(activity, callback);
        }
    }
}
