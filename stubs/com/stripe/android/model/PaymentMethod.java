// Stand-in for the Stripe SDK's com.stripe.android.model.PaymentMethod: a created card payment
// method with its card summary and billing details.
package com.stripe.android.model;

public final class PaymentMethod {
  public final String id;
  /** Seconds since the epoch. */
  public final Long created;
  public final String type;
  public final Card card;
  public final String customerId;
  public final BillingDetails billingDetails;

  public PaymentMethod(String id, Long created, String type, Card card, String customerId,
      BillingDetails billingDetails) {
    this.id = id;
    this.created = created;
    this.type = type;
    this.card = card;
    this.customerId = customerId;
    this.billingDetails = billingDetails;
  }

  public static final class Card {
    public final String brand;
    public final String country;
    public final int expiryMonth;
    public final int expiryYear;
    public final String last4;

    public Card(String brand, String country, int expiryMonth, int expiryYear, String last4) {
      this.brand = brand;
      this.country = country;
      this.expiryMonth = expiryMonth;
      this.expiryYear = expiryYear;
      this.last4 = last4;
    }
  }

  public static final class BillingDetails {
    public final Address address;
    public final String email;
    public final String name;
    public final String phone;

    private BillingDetails(Builder b) {
      address = b.address;
      email = b.email;
      name = b.name;
      phone = b.phone;
    }

    public static final class Builder {
      private Address address;
      private String email;
      private String name;
      private String phone;

      public Builder setAddress(Address address) {
        this.address = address;
        return this;
      }

      public Builder setEmail(String email) {
        this.email = email;
        return this;
      }

      public Builder setName(String name) {
        this.name = name;
        return this;
      }

      public Builder setPhone(String phone) {
        this.phone = phone;
        return this;
      }

      public BillingDetails build() {
        return new BillingDetails(this);
      }
    }
  }
}
