// Stand-in for the Stripe SDK's com.stripe.android.model.CardParams: the card data a card token is
// created from.
package com.stripe.android.model;

public final class CardParams {
  public final String number;
  public final int expMonth;
  public final int expYear;
  public final String cvc;
  public final String name;
  public final Address address;

  public CardParams(String number, int expMonth, int expYear, String cvc, String name,
      Address address) {
    this.number = number;
    this.expMonth = expMonth;
    this.expYear = expYear;
    this.cvc = cvc;
    this.name = name;
    this.address = address;
  }
}
