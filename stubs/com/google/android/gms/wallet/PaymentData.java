// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData: the payment data JSON that
// the payment sheet's result intent carries (under EXTRA_PAYMENT_DATA).
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
  public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PAYMENT_DATA";

  private final String json;

  private PaymentData(String json) {
    this.json = json;
  }

  /** The payment data in the intent, or null when it carries none. */
  public static PaymentData getFromIntent(Intent data) {
    String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
    return json == null ? null : new PaymentData(json);
  }

  /** The result intent the payment sheet gives back with this payment data JSON. */
  public static Intent resultIntent(String paymentDataJson) {
    return new Intent().putExtra(EXTRA_PAYMENT_DATA, paymentDataJson);
  }

  public String toJson() {
    return json;
  }
}
