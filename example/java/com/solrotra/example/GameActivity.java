/*
 * Acts as the host Activity for the RastarSDKProxy singleton. onCreate hands the Application to
 * the SDK first, then calls init with a callback that logs each answer and appends it to results.
 * Every other lifecycle, intent, configuration, saved-state, activity-result and permission-result
 * callback runs the framework's super method first and then passes the same arguments to the SDK
 * method for that stage. results is read from the test thread while SDK callbacks may still add to
 * it.
 */
package com.solrotra.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game: starts the SDK and forwards its lifecycle, activity results and permission
 * results to it, as a game does. Every answer the SDK gives the game is kept in results.
 */
public class GameActivity extends Activity {

    private static final String TAG = "ExampleGame";

    /**
     * This is copy-on-write so a reader can iterate it while answers are still being added.
     * Answers are kept in arrival order, and repeated codes are kept as separate entries.
     */
    public final List<RastarResult> results = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before init so the SDK already has the Application when init starts. Keep this
        // order if the calls are moved.
        RastarSDKProxy.getInstance().onApplicationCreate(getApplication());
        // Every answer passed to this callback is logged and appended. Nothing is deduplicated or
        // cleared, so results only grows for the life of the activity.
        RastarSDKProxy.getInstance().init(this, result -> {
            Log.i(TAG, "SDK answer: " + result);
            results.add(result);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarder calls super first, so the SDK sees a stage only after the framework has
        // handled it.
        RastarSDKProxy.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RastarSDKProxy.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RastarSDKProxy.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RastarSDKProxy.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RastarSDKProxy.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RastarSDKProxy.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RastarSDKProxy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RastarSDKProxy.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RastarSDKProxy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RastarSDKProxy.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RastarSDKProxy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK's method for this stage is named handleOnRequestPermissionsResult, and the three
        // arguments go to it unchanged.
        RastarSDKProxy.getInstance().handleOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
