/*
 * Forwards purchase events to the Facebook app-events logger through one shared instance, and
 * ignores other event names. initLogger must run before a purchase is tracked, because the logger
 * field is only assigned there.
 */
package com.solrotra.sdk.oversea.facebook.track;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;
import com.solrotra.sdk.oversea.na.track.RSAbsTrack;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

class FacebookTrackImpl extends RSAbsTrack {

  /**
   * Created lazily by getInstance under the class lock, so every caller shares the same logger.
   */
  private static FacebookTrackImpl instance = null;

  private AppEventsLogger logger;

  private Map<String, String> eventParams = new HashMap<>();

  private Map<String, String> userParams = new HashMap<>();

  private FacebookTrackImpl() {
    setupEventParams();
    setupUserParams();
  }

  public static FacebookTrackImpl getInstance() {
    synchronized (FacebookTrackImpl.class) {
      if (instance == null) {
        instance = new FacebookTrackImpl();
      }
      return instance;
    }
  }

  @Override
  public void dispose() {}

  @Override
  public void eventTracking(Context context, String eventName, @Nullable Map<String, Object> bundle) {
    if ("rs_purchase".equals(eventName) && bundle != null) {
      // The revenue goes through its string form, so a Double 4.99 and a String "4.99" both become
      // 4.99. A missing key gives "null" and a NumberFormatException.
      BigDecimal amount = BigDecimal.valueOf(Double.parseDouble(String.valueOf(bundle.get("rs_revenue"))));
      Currency currency = Currency.getInstance(String.valueOf(bundle.get("rs_currency")));

      logger.logPurchase(amount, currency);
    }
  }

  public void initLogger(Context context) { logger = AppEventsLogger.newLogger(context); }

  private void setupEventParams() {}

  private void setupUserParams() {}
}
