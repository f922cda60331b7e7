// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsLogger): logs each app event to
// logcat (tag "AppEventsLogger"); nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.d("AppEventsLogger", "logPurchase " + purchaseAmount + " " + currency);
    }
}
