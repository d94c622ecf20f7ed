// Stand-in for the Stripe SDK's com.stripe.android.model.PaymentMethodCreateParams: the card and
// billing details a card payment method is created from.
package com.stripe.android.model;

import java.util.Map;

public final class PaymentMethodCreateParams {
  public final Card card;
  public final PaymentMethod.BillingDetails billingDetails;

  private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
    this.card = card;
    this.billingDetails = billingDetails;
  }

  /** The metadata is accepted but not kept: nothing reads it back. */
  public static PaymentMethodCreateParams create(Card card,
      PaymentMethod.BillingDetails billingDetails, Map<String, String> metadata) {
    return new PaymentMethodCreateParams(card, billingDetails);
  }

  public static final class Card {
    public final String number;
    public final Integer expiryMonth;
    public final Integer expiryYear;
    public final String cvc;

    private Card(Builder b) {
      number = b.number;
      expiryMonth = b.expiryMonth;
      expiryYear = b.expiryYear;
      cvc = b.cvc;
    }

    public static final class Builder {
      private String number;
      private Integer expiryMonth;
      private Integer expiryYear;
      private String cvc;

      public Builder setNumber(String number) {
        this.number = number;
        return this;
      }

      public Builder setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
      }

      public Builder setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
        return this;
      }

      public Builder setCvc(String cvc) {
        this.cvc = cvc;
        return this;
      }

      public Card build() {
        return new Card(this);
      }
    }
  }
}
