// Stand-in for the Stripe SDK's com.stripe.android.model.Token: a card token and the card it
// stands for.
package com.stripe.android.model;

public final class Token {
  private final String id;
  private final Card card;

  public Token(String id, Card card) {
    this.id = id;
    this.card = card;
  }

  public String getId() {
    return id;
  }

  public Card getCard() {
    return card;
  }

  public static final class Card {
    private final String brand;
    private final int expMonth;
    private final int expYear;
    private final String name;
    private final String last4;
    private final String country;

    public Card(String brand, int expMonth, int expYear, String name, String last4,
        String country) {
      this.brand = brand;
      this.expMonth = expMonth;
      this.expYear = expYear;
      this.name = name;
      this.last4 = last4;
      this.country = country;
    }

    public String getBrand() {
      return brand;
    }

    public int getExpMonth() {
      return expMonth;
    }

    public int getExpYear() {
      return expYear;
    }

    public String getName() {
      return name;
    }

    public String getLast4() {
      return last4;
    }

    public String getCountry() {
      return country;
    }
  }
}
