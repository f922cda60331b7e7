/*
 * Configures a WebView subclass for SDK pages. Every constructor runs init, which applies a fixed
 * set of settings: JavaScript on, no HTTP cache, form and password saving off, zoom without
 * on-screen controls, DOM storage and database on. init also installs a focus listener. Several
 * settings are applied by method name through ReflectionUtils. A static helper deletes the app
 * cache directory's contents and two WebView databases. A flag lets callers switch the view to a
 * software layer the next time it draws.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * {@link SdkWebview} 是专门为SDK提供的网页打开控件，配置了基本的设置选项
 */

public class SdkWebview extends WebView {
    /**
     * Defaults to true. When false, onDraw moves the view to a software layer before drawing.
     */
    private boolean isUseGPU = true;

    public SdkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 构造时初始化
        init();
    }

    public SdkWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SdkWebview(Context context) {
        super(context);
        // 构造时初始化
        setTag(WebView.class);
        init();
    }
    //清除缓存，第二个参数是天数，只清除超过这个时间之前的缓存文件，防止正在缓存的文件被删除
    private static int clearCacheFolder(File dir, int numDays) {
        int deletedFiles = 0;
        // A null or non-directory argument, or a directory with no listable children, returns 0.
        if (dir!= null && dir.isDirectory()) {
            try {
                File[] children = dir.listFiles();
                if(children == null || children.length == 0){
                    return deletedFiles;
                }

                long now = new Date().getTime();
                for (File child : children) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory. A folder is therefore only counted when it ends up empty.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // numDays is multiplied by a long, so the product cannot overflow int. With
                    // numDays 2 the cutoff is 172,800,000 ms before now. With 0 the cutoff is now
                    // itself, so everything modified earlier qualifies.
                    if (child.lastModified() < now - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }catch (Exception e){
                // Any exception ends the loop for this directory, but the files already deleted
                // stay in the returned count.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    //清除WebView缓存
    public static void clearWebviewCache(Context context){
        // Passing 0 days removes everything under getCacheDir. deleteDatabase just returns false
        // for a database that does not exist.
        clearCacheFolder(context.getCacheDir(),0);
        System.out.println("cache = "+context.getCacheDir());
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * 使用GPU
     * @param isUse
     */
    public void setEnableHardwareAccelerated(boolean isUse){
        // Only stores the flag; it takes effect on the next onDraw. Setting it back to true does
        // not restore a hardware layer once the software layer has been set.
        if(isUseGPU != isUse){
            isUseGPU = isUse;
        }
    }

    //不使用GPU时，绘制前关闭硬件加速
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDraw(Canvas canvas) {
        if(!isUseGPU){
            disableGPU(canvas);
        }
        super.onDraw(canvas);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableGPU(Canvas canvas) {
        // Switches only while the canvas is hardware-accelerated, so draws already on the software
        // layer skip the call.
        if (canvas.isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 获取当前应用APP的缓存路径
     */
    private String getAppCachePath() {
        return this.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
    }

    private String getDataBasePath() {
        // getDir creates the directory on first use, inside the app's private data folder with the
        // app_ prefix.
        return this.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    }

    /**
     * 前端WebView初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // 设置内容自适应屏幕大小
        setInitialScale(0);
        // 设置不显示滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        requestFocusFromTouch();
        requestFocus();
        setFocusable(true);

        // The options below that go through ReflectionUtils are looked up by name at run time. The
        // class therefore compiles even against SDK levels that no longer declare those methods.
        WebSettings webSetting = getSettings();
        // 设置默认使用utf-8编码
        webSetting.setDefaultTextEncodingName("utf-8");
        // 允许JavaScript自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setNeedInitialFocus(true);

        // 关闭保存表单数据和密码
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);

        // 支持插件
        ReflectionUtils.invoke(webSetting,"setPluginsEnabled",true);

        // 关闭内置缩放控件，支持缩放
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSetting.setJavaScriptEnabled(true); // 允许JavaScript调用

        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许加载本地文件
        webSetting.setAllowFileAccess(true);
        // 开启DomStorage缓存
        ReflectionUtils.invoke(webSetting,"setDomStorageEnabled",true);

        //开启database缓存
        ReflectionUtils.invoke(webSetting,"setDatabaseEnabled",true);
        // 设置数据库路径
        ReflectionUtils.invoke(webSetting,"setDatabasePath",getDataBasePath());
        //缓存文件最大值8M
        ReflectionUtils.invoke(webSetting,"setAppCacheMaxSize",1024L*1024*8);
        //开启 Application Cache 功能
        ReflectionUtils.invoke(webSetting,"setAppCacheEnabled",true);
        // 设置缓存路径
        ReflectionUtils.invoke(webSetting,"setAppCachePath",getAppCachePath());


        // Each time the view gains focus, this writes 1.0 into WebView's private mDefaultScale
        // field. Where that field does not exist, the exception is swallowed and focus handling
        // carries on.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // change mDefaultScale
                    try {
                        Field field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(SdkWebview.this, 1.0f);
                    } catch (Exception e) {
                        // 设置失败时忽略
                    }
                }
            }
        });
    }
}
