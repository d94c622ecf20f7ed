// Stand-in for the Stripe Android SDK's com.stripe.android.Stripe. Nothing leaves the process.
// Card tokens and payment methods are built from the card data given: brand from the number's
// prefix, last4, expiry, name, billing details, generated ids; the issuing country is not known
// here, so it is null. A card it can't accept fails through onError with a StripeException whose
// code says why: incorrect_number (not 12-19 digits or failing the Luhn check),
// invalid_expiry_month, invalid_expiry_year (expired), invalid_cvc (given but not 3-4 digits).
// A PaymentIntent is read from its client secret (pi_X_secret_Y has id pi_X; anything else throws
// IllegalArgumentException) and needs no action unless a test called setNextActionRequired(true).
// handleNextActionForPayment starts, on the UI thread and for result with
// NEXT_ACTION_REQUEST_CODE, an activity for ACTION_NEXT_ACTION whose intent carries the client
// secret in EXTRA_CLIENT_SECRET. onPaymentResult answers for that request code only: the result
// data must carry the client secret the same way (the started intent itself will do), and the
// intent comes back with no action left. Callbacks are called synchronously.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.stripe.android.core.exception.StripeException;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Token;

import java.time.YearMonth;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Stripe {
  public static final int NEXT_ACTION_REQUEST_CODE = 50_001;
  public static final String ACTION_NEXT_ACTION = "com.stripe.android.NEXT_ACTION";
  public static final String EXTRA_CLIENT_SECRET = "com.stripe.android.CLIENT_SECRET";

  private static final Pattern CLIENT_SECRET =
      Pattern.compile("(pi_[A-Za-z0-9]+)_secret_[A-Za-z0-9]+");
  private static volatile boolean nextActionRequired;

  public Stripe(Context context, String publishableKey) {
    if (publishableKey == null || publishableKey.isBlank() || publishableKey.startsWith("sk_")) {
      throw new IllegalArgumentException("a publishable key is needed");
    }
  }

  /** Used by tests only: whether retrieved PaymentIntents wait for a customer action. */
  public static void setNextActionRequired(boolean required) {
    nextActionRequired = required;
  }

  public void createCardToken(CardParams card, ApiResultCallback<Token> callback) {
    String number = digits(card.number);
    StripeException refused = refusal(number, card.expMonth, card.expYear, card.cvc);
    if (refused != null) {
      callback.onError(refused);
      return;
    }
    callback.onSuccess(new Token(newId("tok_"), new Token.Card(brand(number), card.expMonth,
        card.expYear, card.name, last4(number), null)));
  }

  public void createPaymentMethod(PaymentMethodCreateParams params,
      ApiResultCallback<PaymentMethod> callback) {
    PaymentMethodCreateParams.Card card = params.card;
    String number = digits(card.number);
    StripeException refused = refusal(number, card.expiryMonth, card.expiryYear, card.cvc);
    if (refused != null) {
      callback.onError(refused);
      return;
    }
    PaymentMethod.Card summary = new PaymentMethod.Card(brand(number), null, card.expiryMonth,
        card.expiryYear, last4(number));
    callback.onSuccess(new PaymentMethod(newId("pm_"), System.currentTimeMillis() / 1000, "card",
        summary, null, params.billingDetails));
  }

  public PaymentIntent retrievePaymentIntentSynchronous(String clientSecret) {
    return paymentIntent(clientSecret, nextActionRequired);
  }

  public void handleNextActionForPayment(ComponentActivity activity, String clientSecret) {
    paymentIntent(clientSecret, true);
    Intent intent = new Intent(ACTION_NEXT_ACTION).putExtra(EXTRA_CLIENT_SECRET, clientSecret);
    Activity starter = activity;
    starter.runOnUiThread(() -> starter.startActivityForResult(intent, NEXT_ACTION_REQUEST_CODE));
  }

  public boolean onPaymentResult(int requestCode, Intent data,
      ApiResultCallback<PaymentIntentResult> callback) {
    if (requestCode != NEXT_ACTION_REQUEST_CODE) {
      return false;
    }
    PaymentIntent intent;
    try {
      // Null data here reaches onError and returns true; Stripe's SDK returns false for null data.
      intent = paymentIntent(data == null ? null : data.getStringExtra(EXTRA_CLIENT_SECRET), false);
    } catch (IllegalArgumentException e) {
      callback.onError(e);
      return true;
    }
    callback.onSuccess(new PaymentIntentResult(intent));
    return true;
  }

  private static PaymentIntent paymentIntent(String clientSecret, boolean requiresAction) {
    Matcher m = CLIENT_SECRET.matcher(clientSecret == null ? "" : clientSecret);
    if (!m.matches()) {
      throw new IllegalArgumentException("invalid client secret: " + clientSecret);
    }
    return new PaymentIntent(m.group(1), clientSecret, requiresAction);
  }

  private static StripeException refusal(String number, Integer month, Integer year, String cvc) {
    if (!number.matches("[0-9]{12,19}") || !luhn(number)) {
      return new StripeException("incorrect_number", "Your card number is incorrect.");
    }
    if (month == null || month < 1 || month > 12) {
      return new StripeException("invalid_expiry_month", "Your card's expiry month is invalid.");
    }
    if (year == null || YearMonth.of(year, month).isBefore(YearMonth.now())) {
      return new StripeException("invalid_expiry_year", "Your card's expiry year is invalid.");
    }
    if (cvc != null && !cvc.matches("[0-9]{3,4}")) {
      return new StripeException("invalid_cvc", "Your card's security code is invalid.");
    }
    return null;
  }

  private static String digits(String number) {
    return number == null ? "" : number.replaceAll("[ -]", "");
  }

  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int d = number.charAt(number.length() - 1 - i) - '0';
      sum += i % 2 == 0 ? d : (d < 5 ? 2 * d : 2 * d - 9);
    }
    return sum % 10 == 0;
  }

  private static String brand(String number) {
    if (number.startsWith("4")) return "Visa";
    if (number.matches("(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) return "MasterCard";
    if (number.matches("3[47].*")) return "American Express";
    if (number.matches("(6011|64[4-9]|65).*")) return "Discover";
    if (number.matches("35.*")) return "JCB";
    if (number.matches("3[0689].*")) return "Diners Club";
    if (number.matches("62.*")) return "UnionPay";
    return "Unknown";
  }

  private static String last4(String number) {
    return number.substring(number.length() - 4);
  }

  private static String newId(String prefix) {
    return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
  }
}
