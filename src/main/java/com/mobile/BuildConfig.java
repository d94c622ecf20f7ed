package com.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wishop.dev.jow";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 16778116;
  public static final String VERSION_NAME = "8.0.7 (4)";
  public static final String INTERCOM_IOS_API_KEY = "YOUR_INTERCOM_IOS_API_KEY";
  public static final String INTERCOM_ANDROID_API_KEY = "YOUR_INTERCOM_ANDROID_API_KEY";
  public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
  public static final String GOOGLE_AUTH_CLIENT_ID_SERVER = "YOUR_GOOGLE_AUTH_CLIENT_ID_SERVER";
  public static final String API_ENV = "production";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final String APP_SCHEME = "jow";
  public static final String JOWAPP_DEBUG = "0";
  public static final String DATE_HMAC_SECRET = "YOUR_DATE_HMAC_SECRET";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean IS_HERMES_ENABLED = true;
}
