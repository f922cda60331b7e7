// Stand-in for the SDK maker's utility library (AppUtils): app name, package, version, and
// installing or launching another app, done with the Android PackageManager.
package com.solrotra.sdk.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.InputStream;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isInstallApp(Context context, String packageName) {
        return packageName != null && !packageName.isEmpty() && packageInfo(context, packageName) != null;
    }

    public static void launchApp(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Installs an APK without asking, through the package manager shell; true on "Success". */
    public static boolean installAppSilent(Context context, String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        try {
            Process process = new ProcessBuilder("pm", "install", "-r", filePath)
                    .redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.append(new String(buffer, 0, n, "UTF-8"));
                }
            }
            return process.waitFor() == 0 && out.toString().contains("Success");
        } catch (Exception e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
