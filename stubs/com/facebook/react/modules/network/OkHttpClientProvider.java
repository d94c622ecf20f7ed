// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/** Builds the HTTP client the host uses for the app's JavaScript requests. */
public class OkHttpClientProvider {
  private static OkHttpClientFactory factory;

  public static void setOkHttpClientFactory(OkHttpClientFactory okHttpClientFactory) {
    factory = okHttpClientFactory;
  }

  public static OkHttpClient createClient() {
    return factory != null ? factory.createNewNetworkModuleClient() : createClientBuilder().build();
  }

  public static OkHttpClient.Builder createClientBuilder() {
    // Unlike React Native's, this builder sets no timeouts or cookie jar.
    return new OkHttpClient.Builder();
  }
}
