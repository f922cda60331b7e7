// Stand-in for the SDK maker's utility library (LogUtils): writes to android.util.Log when
// sLogSwitch is on, with an optional global tag, a head line (thread and caller), a border, and an
// optional copy appended to a file under the app's files folder; set up through LogUtils.Builder.
package com.solrotra.sdk.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogUtils {

    public static boolean sLogSwitch = true;

    private static String sGlobalTag = null;
    private static boolean sLogHeadSwitch = true;
    private static boolean sLog2FileSwitch = false;
    private static boolean sBorderSwitch = true;
    private static String sLogDir = null;

    private static final int CHUNK = 3000;
    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";

    private LogUtils() {
    }

    public static void d(Object msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(Object msg) {
        log(Log.INFO, null, msg, null);
    }

    public static void w(Object msg) {
        log(Log.WARN, null, msg, null);
    }

    public static void w(String msg, Throwable tr) {
        log(Log.WARN, null, msg, tr);
    }

    public static void e(Object msg) {
        log(Log.ERROR, null, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    private static void log(int priority, String tag, Object msg, Throwable tr) {
        if (!sLogSwitch) {
            return;
        }
        StackTraceElement caller = caller();
        if (tag == null || tag.isEmpty()) {
            tag = sGlobalTag != null ? sGlobalTag : caller == null ? "LogUtils" : simpleName(caller.getClassName());
        }
        String body = String.valueOf(msg);
        if (tr != null) {
            body += "\n" + Log.getStackTraceString(tr).trim();
        }
        StringBuilder text = new StringBuilder();
        if (sBorderSwitch) {
            text.append(TOP).append('\n');
        }
        if (sLogHeadSwitch) {
            String border = sBorderSwitch ? "│ " : "";
            text.append(border).append("Thread: ").append(Thread.currentThread().getName()).append('\n');
            if (caller != null) {
                text.append(border).append("at ").append(caller).append('\n');
            }
            if (sBorderSwitch) {
                text.append(MIDDLE).append('\n');
            }
        }
        for (String line : body.split("\n", -1)) {
            text.append(sBorderSwitch ? "│ " : "").append(line).append('\n');
        }
        if (sBorderSwitch) {
            text.append(BOTTOM);
        }
        String out = text.toString();
        for (int start = 0; start < out.length(); start += CHUNK) {
            Log.println(priority, tag, out.substring(start, Math.min(out.length(), start + CHUNK)));
        }
        if (sLog2FileSwitch && sLogDir != null) {
            Date now = new Date();
            String file = sLogDir + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt";
            String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "VDIWEA".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + body + "\n";
            synchronized (LogUtils.class) {
                FileUtils.writeFileFromString(file, line, true, "UTF-8");
            }
        }
    }

    private static StackTraceElement caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    /** Sets the logging options; each setter applies at once. */
    public static class Builder {

        public Builder(Context context) {
            if (context != null) {
                sLogDir = context.getFilesDir().getPath() + File.separator + "log" + File.separator;
            }
        }

        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            sGlobalTag = tag == null || tag.trim().isEmpty() ? null : tag;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            sLog2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setLogHeadSwitch(boolean logHeadSwitch) {
            sLogHeadSwitch = logHeadSwitch;
            return this;
        }

        public Builder setBorderSwitch(boolean borderSwitch) {
            sBorderSwitch = borderSwitch;
            return this;
        }

        @Override
        public String toString() {
            return "switch: " + sLogSwitch
                    + "\nglobal tag: " + (sGlobalTag == null ? "null" : sGlobalTag)
                    + "\nhead switch: " + sLogHeadSwitch
                    + "\nfile switch: " + sLog2FileSwitch
                    + "\ndir: " + sLogDir
                    + "\nborder switch: " + sBorderSwitch;
        }
    }
}
