/*
 * Adapts the SDK's abstract user interface to Facebook. Login, logout and dispose each delegate to
 * the one shared FacebookUserImpl, so all RSFBUser objects drive the same login state.
 */
package com.solrotra.sdk.oversea.facebook.user;

import android.app.Activity;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.user.RSAbsUser;

/** Manager for Login and Logout functions with Facebook SDK. */
public class RSFBUser extends RSAbsUser {

  @Override
  public void login(Activity activity, String loginTo, RastarCallback callback) {
    FacebookUserImpl.getInstance().startLogin(activity, callback);
  }

  @Override
  public void logout(RastarCallback callback) {
    FacebookUserImpl.getInstance().performLogout();
  }

  @Override
  public void dispose() {
    FacebookUserImpl.getInstance().releaseResources();
  }
}
