// Stand-in for the Stripe SDK's com.stripe.android.model.PaymentIntent: an intent's id, client
// secret and whether it waits for a customer action (e.g. 3-D Secure).
package com.stripe.android.model;

public final class PaymentIntent {
  private final String id;
  private final String clientSecret;
  private final boolean requiresAction;

  public PaymentIntent(String id, String clientSecret, boolean requiresAction) {
    this.id = id;
    this.clientSecret = clientSecret;
    this.requiresAction = requiresAction;
  }

  public String getId() {
    return id;
  }

  public String getClientSecret() {
    return clientSecret;
  }

  public boolean requiresAction() {
    return requiresAction;
  }
}
