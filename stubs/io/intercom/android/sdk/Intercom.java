// Stand-in for the Intercom messaging SDK's io.intercom.android.sdk.Intercom: initialize records
// its arguments, which tests read back; nothing is sent anywhere.
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {
  private static volatile Application application;
  private static volatile String apiKey;
  private static volatile String appId;

  private Intercom() {}

  public static synchronized void initialize(Application application, String apiKey,
      String appId) {
    Intercom.application = application;
    Intercom.apiKey = apiKey;
    Intercom.appId = appId;
  }

  /** The Application of the last initialize, or null before any. */
  public static Application getApplication() {
    return application;
  }

  public static String getApiKey() {
    return apiKey;
  }

  public static String getAppId() {
    return appId;
  }
}
