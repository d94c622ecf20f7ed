package com.WelneDex;

import static com.mobile.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.mobile.MainActivity;
import com.mobile.TestHost;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stripe's next-action flag is static and outlives a test, so reset() clears it after each one;
 * otherwise later tests would start with an action required.
 */
@RunWith(RobolectricTestRunner.class)
public class WelneDexTest {
  private final TestHost host = new TestHost();
  private final WelneDex module = host.module("WelneDex");

  @After
  public void reset() {
    Stripe.setNextActionRequired(false);
  }

  /**
   * All test cards share these details. The assertions below check for 9, 2032, "Ann Lee" and
   * "Lyon".
   */
  private static WritableNativeMap card(String number) {
    WritableNativeMap card = new WritableNativeMap();
    card.putString("number", number);
    card.putInt("expMonth", 9);
    card.putInt("expYear", 2032);
    card.putString("cvc", "123");
    card.putString("name", "Ann Lee");
    card.putString("addressLine1", "1 Main St");
    card.putString("addressCity", "Lyon");
    return card;
  }

  /**
   * The module is initialised before every call. isCard true asks for a token (id "tok_…"), and
   * false asks for a payment method (id "pm_…").
   */
  private PromiseImpl createToken(String number, boolean isCard) {
    module.init("pk_test_key", "merchant", "test");
    PromiseImpl promise = new PromiseImpl();
    module.createToken(card(number), isCard, promise);
    return promise;
  }

  @Test
  public void cardTokenCarriesTheCard() {
    // The number contains spaces, but last4 is still "4242".
    ReadableMap token = (ReadableMap) createToken("4242 4242 4242 4242", true).getValue();

    assertTrue(token.getString("id").startsWith("tok_"));
    assertEquals("Visa", token.getString("brand"));
    assertEquals("4242", token.getString("last4"));
    assertEquals(9, token.getInt("expMonth"));
    assertEquals(2032, token.getInt("expYear"));
    assertEquals("Ann Lee", token.getString("name"));
  }

  @Test
  public void paymentMethodCarriesTheCardAndBillingDetails() {
    ReadableMap method = (ReadableMap) createToken("5555555555554444", false).getValue();

    assertTrue(method.getString("id").startsWith("pm_"));
    assertEquals("MasterCard", method.getString("brand"));
    assertEquals("4444", method.getString("last4"));
    // A payment method uses the snake-case key exp_month, while a token uses expMonth.
    assertEquals(9, method.getInt("exp_month"));
    assertEquals("Ann Lee", method.getMap("billingDetails").getString("name"));
    assertEquals("Lyon", method.getMap("billingDetails").getMap("address").getString("city"));
  }

  @Test
  public void refusedCardRejectsWithStripeCode() {
    // A four-digit number is refused on both paths with Stripe's own code, not a module code.
    assertEquals("incorrect_number", createToken("4242", true).getCode());
    assertEquals("incorrect_number", createToken("4242", false).getCode());
  }

  @Test
  public void paymentIntentWithoutActionResolvesItsId() throws Exception {
    module.init("pk_test_key", "merchant", "test");
    PromiseImpl promise = new PromiseImpl();

    module.processUserPaymentAction("pi_123_secret_abc", promise);

    // The expected id is the client secret cut before "_secret_": "pi_123_secret_abc" gives
    // "pi_123".
    assertEquals("pi_123", settle(promise).getValue());
  }

  @Test
  public void nextActionResultResolvesThroughTheActivity() throws Exception {
    // A running activity is needed, because the action is started for a result.
    MainActivity activity = host.start();
    module.init("pk_test_key", "merchant", "test");
    Stripe.setNextActionRequired(true);
    PromiseImpl promise = new PromiseImpl();

    module.processUserPaymentAction("pi_456_secret_def", promise);
    ShadowActivity.IntentForResult action = null;
    // Idle the main looper until an activity is started, for at most 10 s. If none appears, action
    // stays null and the receiveResult call throws.
    for (long end = System.currentTimeMillis() + 10000; action == null && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      action = shadowOf(activity).getNextStartedActivityForResult();
    }
    // The promise must still be pending here, because only the activity result settles it.
    assertEquals(false, promise.isSettled());
    // The same intent is sent back as the result data.
    shadowOf(activity).receiveResult(action.intent, Activity.RESULT_OK, action.intent);

    assertEquals("pi_456", promise.getValue());
  }

  @Test
  public void paymentActionBeforeInitRejects() throws Exception {
    PromiseImpl promise = new PromiseImpl();

    module.processUserPaymentAction("pi_123_secret_abc", promise);

    // Without init the call rejects with EUNSPECIFIED instead of throwing.
    assertEquals("EUNSPECIFIED", settle(promise).getCode());
  }
}
