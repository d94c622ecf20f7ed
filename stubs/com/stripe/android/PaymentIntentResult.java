// Stand-in for the Stripe SDK's com.stripe.android.PaymentIntentResult: the PaymentIntent as it
// stands after its next action.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public final class PaymentIntentResult {
  private final PaymentIntent intent;

  public PaymentIntentResult(PaymentIntent intent) {
    this.intent = intent;
  }

  public PaymentIntent getIntent() {
    return intent;
  }
}
