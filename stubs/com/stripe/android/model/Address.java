// Stand-in for the Stripe SDK's com.stripe.android.model.Address: a postal address.
package com.stripe.android.model;

public final class Address {
  private final String city;
  private final String country;
  private final String line1;
  private final String line2;
  private final String postalCode;
  private final String state;

  private Address(Builder b) {
    city = b.city;
    country = b.country;
    line1 = b.line1;
    line2 = b.line2;
    postalCode = b.postalCode;
    state = b.state;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getLine1() {
    return line1;
  }

  public String getLine2() {
    return line2;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public String getState() {
    return state;
  }

  public static final class Builder {
    private String city;
    private String country;
    private String line1;
    private String line2;
    private String postalCode;
    private String state;

    public Builder setCity(String city) {
      this.city = city;
      return this;
    }

    public Builder setCountry(String country) {
      this.country = country;
      return this;
    }

    public Builder setLine1(String line1) {
      this.line1 = line1;
      return this;
    }

    public Builder setLine2(String line2) {
      this.line2 = line2;
      return this;
    }

    public Builder setPostalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder setState(String state) {
      this.state = state;
      return this;
    }

    public Address build() {
      return new Address(this);
    }
  }
}
