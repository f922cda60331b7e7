/*
 * Implements the Google side of the SDK's core hooks. init sets up billing through an RSGGPay, and
 * isGooglePlayServiceAvailable checks Play services. showGoogleReviewFlow runs the Play in-app
 * review in two asynchronous steps, first requesting review info and then launching the flow, and
 * reports the outcome to the callback. dispose releases pay and user state. RSGGPay and RSGGUser
 * are created fresh for each call but only forward to singletons, so these throwaway instances
 * carry no state.
 */
package com.solrotra.sdk.oversea.google.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.google.pay.RSGGPay;
import com.solrotra.sdk.oversea.google.user.RSGGUser;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;

public class RSGGCore extends RSAbsCore {

    @Override
    public void init(Activity activity, String extra, RastarCallback callback) {
        new RSGGPay().initPay(activity, callback);
    }

    @Override
    public void getGoogleAdvertisingID(Context context, RastarCallback callback) {

    }

    @Override
    public void showGoogleReviewFlow(final RastarCallback callback) {
        // The review flow needs the main activity from InternalAPI. When it is null the call is
        // reported as not initialized with the error code, and nothing is requested.
        Activity activity = InternalAPI.getMainActivity();
        if(activity == null){
            LogUtils.e("Show google play review flow error: sdk not init!");
            RastarResult.onResult(callback,StatusCode.SDK_SHOW_GOOGLE_REVIEW_FLOW_ERROR,"SDK Not init",null);
            return;
        }
        // requestReviewFlow is asynchronous, and its ReviewInfo is needed to launch the flow, so
        // the launch happens inside the completion listener.
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if(task.isSuccessful()){
                    ReviewInfo reviewInfo = task.getResult();
                    // The launch task yields Void, so success is reported as FINISHED with no
                    // detail about what the user did in the flow.
                    manager.launchReviewFlow(activity, reviewInfo)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        LogUtils.d("Show google play review flow finished");
                                        RastarResult.onResult(callback,StatusCode.SDK_SHOW_GOOGLE_REVIEW_FLOW_FINISHED,"Show google play review flow finished",null);
                                    } else {
                                        Exception e = task.getException();
                                        LogUtils.e("Show google play review flow error: " + e);
                                        RastarResult.onResult(callback,StatusCode.SDK_SHOW_GOOGLE_REVIEW_FLOW_ERROR,"Show google play review flow error: " + e,null);
                                    }
                                }
                            });
                }else{
                    // Failing to get ReviewInfo reports the same error code as a failed launch,
                    // with the exception appended to the message, or the text "null" when the task
                    // has none.
                    Exception e = task.getException();
                    LogUtils.e("Show google play review flow error: " + e);
                    RastarResult.onResult(callback,StatusCode.SDK_SHOW_GOOGLE_REVIEW_FLOW_ERROR,"Show google play review flow error: " + e,null);
                }
            }
        });
    }

    @Override
    public boolean isGooglePlayServiceAvailable(Context context) {
        // A null context returns false before Play services is queried. Any result other than
        // SUCCESS counts as unavailable, including user-resolvable ones.
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void dispose() {
        // Both wrappers are created only to forward dispose to the pay and user singletons.
        new RSGGPay().dispose();
        new RSGGUser().dispose();
    }
}
