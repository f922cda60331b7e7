/*
 * Runs as the callback of an advertising-ID lookup and fills the process-wide GlobalParams map
 * with device and app attributes: identifiers, MAC address, brand, model, time zone, memory, CPU
 * ABI, app version and a trace ID. Each attribute is computed only when its key is absent, so a
 * second invocation keeps the values already there. After filling the map it sets "sdkReady",
 * which EventCache.drainSendQueue checks before sending anything. It then marks the tracker
 * initialized and reports success to the optional callback.
 */
package com.solrotra.sdk.gm.track;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.tools.HashUtil;
import com.solrotra.sdk.gm.track.tools.ShellExecutor;
import com.solrotra.sdk.gm.track.util.DeviceHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

public class DeviceInfoCollector implements RSCallback<String> {

    public final TraceState tracker;
    public final Context context;
    public final RSCallback callback;

    public DeviceInfoCollector(TraceState tracker, Context context, RSCallback callback) {
        this.tracker = tracker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull RSResult<String> result) {
        // save ad id
        if (!TextUtils.isEmpty(result.getData())) {
            // ad id
            GlobalParams.sInstance.putString("adId", result.getData());
        }

        // params for sdk
        Map<String, Object> params = GlobalParams.sInstance.params;

        if (!params.containsKey("packageName")) {
            params.put("packageName", context.getPackageName());
        }

        if (!params.containsKey("deviceIMEI")) {
            // imei
            params.put("deviceIMEI", DeviceHelper.getImei(context, true));
        }

        if (!params.containsKey("deviceMac")) {
            // mac
            String macAddress;
            // The MAC lookup tries three sources in order: the WifiManager connection info, then
            // the wlan0 network interface, then shell commands. The fixed placeholder address
            // means "not found" at each stage, and if the last stage also misses, the text "please
            // open wifi" is stored instead.
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        macAddress = connectionInfo.getMacAddress();
                    } else {
                        macAddress = "02:00:00:00:00:00";
                    }
                } else {
                    macAddress = "02:00:00:00:00:00";
                }
            } catch (Exception e) {
                e.printStackTrace();
                macAddress = "02:00:00:00:00:00";
            }
            if ("02:00:00:00:00:00".equals(macAddress)) {
                // fall back to the hardware address of the wlan0 interface
                readInterface:
                {
                    try {
                        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                                continue;
                            }
                            byte[] hardwareAddress = networkInterface.getHardwareAddress();
                            if (hardwareAddress != null && hardwareAddress.length > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (byte part : hardwareAddress) {
                                    // Each byte becomes two lowercase hex digits and a colon, so
                                    // the bytes 0x0a and 0x1b give "0a:1b:" before the trailing
                                    // colon is deleted.
                                    builder.append(String.format("%02x:", part));
                                }
                                macAddress = builder.deleteCharAt(builder.length() - 1).toString();
                                break readInterface;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    macAddress = "02:00:00:00:00:00";
                }
                if ("02:00:00:00:00:00".equals(macAddress)) {
                    // last resort: read the address of the wifi interface through the shell
                    ShellExecutor.CommandResult interfaceResult = ShellExecutor.execute("getprop wifi.interface", false);
                    String interfaceName;
                    ShellExecutor.CommandResult addressResult;
                    // The chained condition stops at the first failure. A nonzero exit code or
                    // null output from either command resets the value to the placeholder. The
                    // interface name printed by the first command is spliced into the sysfs path
                    // that the second command reads.
                    if (interfaceResult.exitCode != 0 || (interfaceName = interfaceResult.output) == null
                            || (addressResult = ShellExecutor.execute("cat /sys/class/net/" + interfaceName + "/address",
                            false)).exitCode != 0 || (macAddress = addressResult.output) == null) {
                        macAddress = "02:00:00:00:00:00";
                    }
                    if ("02:00:00:00:00:00".equals(macAddress)) {
                        macAddress = "please open wifi";
                    }
                }
            }
            params.put("deviceMac", macAddress);
        }

        // The device ID is kept under "dev" in the "rs_sdk_config" preferences, so once stored it
        // is reused on later runs instead of being rebuilt.
        if (!params.containsKey("deviceId")) {
            // deviceid
            SharedPreferences sharedPreferences = context.getSharedPreferences("rs_sdk_config", Context.MODE_PRIVATE);
            String deviceId = sharedPreferences.getString("dev", "");
            if (TextUtils.isEmpty(deviceId)) {
                String manufacturer = Build.MANUFACTURER;
                // When nothing is stored, an ID is built from the manufacturer name, with "Device"
                // used in place of an empty one.
                deviceId = DeviceHelper.buildDeviceId(TextUtils.isEmpty(manufacturer) ? "Device" : manufacturer);
            }
            // Only if that build also yields an empty string does it fall back to a lowercase hash
            // of the stored ad ID, or of the IMEI when no ad ID is stored, with a fixed suffix
            // appended.
            if (TextUtils.isEmpty(deviceId)) {
                String adId = sharedPreferences.getString("ad_id", "");
                deviceId = HashUtil.hash((TextUtils.isEmpty(adId)
                        ? DeviceHelper.getImei(context, false) : adId) + "3Uek3uNP").toLowerCase();
            }
            // The ID is written back even when it was just read, and commit blocks until the write
            // completes.
            sharedPreferences.edit().putString("dev", deviceId).commit();
            params.put("deviceId", deviceId);
        }

        if (!params.containsKey("androidId")) {
            // androidId
            params.put("androidId", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        }

        if (!params.containsKey("deviceBrand")) {
            // brand
            params.put("deviceBrand", Build.BRAND);
        }

        if (!params.containsKey("deviceModule")) {
            // module
            String model = Build.MODEL;
            // The pattern \s* strips all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro". A null
            // model is stored as an empty string.
            params.put("deviceModule", model != null ? model.trim().replaceAll("\\s*", "") : "");
        }

        if (!params.containsKey("timeZone")) {
            // timezone
            params.put("timeZone", TimeZone.getDefault().getID());
        }

        if (!params.containsKey("osVersion")) {
            // os version
            params.put("osVersion", Build.VERSION.RELEASE);
        }

        if (!params.containsKey("trackApiVersion")) {
            // trackApiVersion
            params.put("trackApiVersion", "1.0");
        }

        if (!params.containsKey("totalMemory")) {
            // totalMemory
            long totalMemory = 0L;
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memoryInfo);
                }
                totalMemory = memoryInfo.totalMem;
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("totalMemory", totalMemory);
        }

        if (!params.containsKey("CPUArchitecture")) {
            // CPUArchitecture
            String architecture;
            try {
                // Only the first output line of getprop is read. A null line makes contains()
                // throw, which lands in the catch and yields "armeabi".
                String abi = new BufferedReader(new InputStreamReader(Runtime.getRuntime()
                        .exec("getprop ro.product.cpu.abi").getInputStream())).readLine();
                // The order of checks matters: "x86" matches first, so "x86_64" also maps to
                // "x86". An ABI matching none of the three, such as "mips", maps to "armeabi".
                if (abi.contains("x86")) {
                    architecture = "x86";
                } else if (abi.contains("armeabi-v7a")) {
                    architecture = "armeabi-v7a";
                } else if (abi.contains("arm64-v8a")) {
                    architecture = "arm64-v8a";
                } else {
                    architecture = "armeabi";
                }
            } catch (Exception e) {
                architecture = "armeabi";
            }
            params.put("CPUArchitecture", TextUtils.isEmpty(architecture) ? "armeabi" : architecture);
        }

        if (!params.containsKey("appVersion")) {
            // appVersion
            String packageName = context.getPackageName();
            String versionName;
            // Any failure here (an empty package name, a null PackageInfo or a lookup exception)
            // stores null. A null value still occupies the key in the HashMap, so the lookup is
            // not repeated on the next run.
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                    } else {
                        versionName = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    versionName = null;
                }
            } else {
                versionName = null;
            }
            params.put("appVersion", versionName);
        }

        if (!params.containsKey("traceId")) {
            // traceId
            params.put("traceId", HashUtil.hash(DeviceHelper.newTraceSeed()).toLowerCase());
        }

        // mark sdkReady to true
        GlobalParams readyParams = GlobalParams.sInstance;
        // The locks are taken in the same order as in GlobalParams' synchronized methods
        // (instance, then map), so this write is ordered against their reads.
        synchronized (readyParams) {
            synchronized (readyParams.params) {
                readyParams.params.put("sdkReady", Boolean.TRUE);
            }
        }
        // mark the tracker as initialized
        TraceState.setInitialized(tracker, true);

        if (callback != null) {
            callback.onResult(new RSResult<String>(StatusCode.SUCCESS, "Init success", null));
        }

    }
}
