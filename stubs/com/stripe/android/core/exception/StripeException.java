// Stand-in for the Stripe SDK's com.stripe.android.core.exception.StripeException: a refused
// request, with the Stripe error (its code) that says why.
package com.stripe.android.core.exception;

public class StripeException extends Exception {
  private final StripeError stripeError;

  public StripeException(String code, String message) {
    super(message);
    this.stripeError = new StripeError(code);
  }

  /**
   * Never null here, unlike the SDK's.
   */
  public StripeError getStripeError() {
    return stripeError;
  }

  public static final class StripeError {
    private final String code;

    StripeError(String code) {
      this.code = code;
    }

    public String getCode() {
      return code;
    }
  }
}
