// Stand-in for the Stripe SDK's com.stripe.android.PaymentConfiguration: keeps the publishable key
// the app configured.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
  private static volatile String publishableKey;

  private PaymentConfiguration() {}

  public static void init(Context context, String publishableKey) {
    // The context is unused; Stripe's SDK also saves the key to shared preferences.
    PaymentConfiguration.publishableKey = publishableKey;
  }
}
