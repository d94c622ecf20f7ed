package com.ZenreTix;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.intercom.android.sdk.Intercom;

public class ZenreTix extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "ZenreTix";

  public ZenreTix(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * Returns false, without initializing, when no activity is attached, because the Application is
   * taken from the current activity. It runs synchronously, so the script gets that result.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public boolean setApiKey(String apiKey, String intercomId ) {
    Activity activity = getCurrentActivity();
    if (activity == null) return false;
    Intercom.initialize(activity.getApplication(), apiKey, intercomId);
    return true;
  }
}
