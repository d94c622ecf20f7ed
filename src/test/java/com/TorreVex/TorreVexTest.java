package com.TorreVex;

import static com.mobile.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.checkout.stub.CheckoutTokensServer;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.mobile.MainActivity;
import com.mobile.TestHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts the Checkout tokens server, a resumed activity and an initialised module. See
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class TorreVexTest {
  private final TestHost host = new TestHost();
  private final TorreVex module = host.module("TorreVex");
  private final CheckoutTokensServer checkout = new CheckoutTokensServer();
  private MainActivity activity;

  @Before
  public void start() throws Exception {
    checkout.start();
    activity = host.start();
    module.init("pk_test_key", "merchant.shop", "myapp://payment");
  }

  @After
  public void stop() {
    checkout.stop();
    // Readiness is static, so it is reset here, otherwise later tests would start ready.
    PaymentsClient.setReadyToPay(false);
  }

  private static WritableNativeMap card(String number) {
    WritableNativeMap card = new WritableNativeMap();
    card.putString("number", number);
    card.putInt("expMonth", 7);
    card.putInt("expYear", 2031);
    return card;
  }

  @Test
  public void cardTokenIsCreated() throws Exception {
    PromiseImpl promise = settle(tokenFor("4242424242424242"));

    ReadableMap token = (ReadableMap) promise.getValue();
    assertTrue(token.getString("id").startsWith("tok_"));
    assertEquals("VISA", token.getString("brand"));
    assertEquals("424242", token.getString("bin"));
    assertEquals("4242", token.getString("last4"));
    assertEquals(7, token.getInt("exp_month"));
    assertEquals(2031, token.getInt("exp_year"));
  }

  @Test
  public void invalidCardNumberRejects() throws Exception {
    PromiseImpl promise = settle(tokenFor("1234"));

    assertEquals("card_number_invalid", promise.getCode());
  }

  private PromiseImpl tokenFor(String number) {
    PromiseImpl promise = new PromiseImpl();
    module.createToken(card(number), false, promise);
    return promise;
  }

  @Test
  public void googlePayIsListedOnlyWhenReady() throws Exception {
    PromiseImpl notReady = new PromiseImpl();
    module.getNativePaymentCards(notReady);
    assertEquals(0, ((ReadableArray) settle(notReady).getValue()).size());

    PaymentsClient.setReadyToPay(true);
    PromiseImpl ready = new PromiseImpl();
    module.getNativePaymentCards(ready);

    ReadableArray cards = (ReadableArray) settle(ready).getValue();
    assertEquals(1, cards.size());
    assertEquals("googlepay", cards.getMap(0).getString("id"));
    assertTrue(cards.getMap(0).getBoolean("isNative"));
  }

  private ShadowActivity.IntentForResult requestPayment(PromiseImpl promise) throws Exception {
    return requestPayment(promise, "12.50");
  }

  private ShadowActivity.IntentForResult requestPayment(PromiseImpl promise, String amount) throws Exception {
    WritableNativeArray lines = new WritableNativeArray();
    WritableNativeMap subtotal = new WritableNativeMap();
    subtotal.putString("amount", "5.00");
    lines.pushMap(subtotal);
    WritableNativeMap total = new WritableNativeMap();
    total.putString("amount", amount);
    total.putBoolean("isTotalPrice", true);
    lines.pushMap(total);
    WritableNativeMap cart = new WritableNativeMap();
    cart.putString("currencyCode", "EUR");
    cart.putString("countryCode", "FR");

    module.paymentRequestWithNativePayment("googlepay", lines, cart, promise);

    return shadowOf(activity).getNextStartedActivityForResult();
  }

  @Test
  public void googlePaySheetResultIsTokenized() throws Exception {
    PromiseImpl promise = new PromiseImpl();
    ShadowActivity.IntentForResult sheet = requestPayment(promise);

    assertEquals(991, sheet.requestCode);
    JSONObject request = new JSONObject(sheet.intent.getStringExtra(AutoResolveHelper.EXTRA_REQUEST));
    assertEquals("12.5", request.getJSONObject("transactionInfo").getString("totalPrice"));
    assertEquals("pk_test_key", request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
        .getJSONObject("tokenizationSpecification").getJSONObject("parameters").getString("gatewayMerchantId"));

    // Google's token JSON travels in tokenizationData.token and is exchanged for a "tok_" token.
    String googleToken = new JSONObject().put("signature", "sig").put("protocolVersion", "ECv2")
        .put("signedMessage", "msg").toString();
    String paymentData = new JSONObject().put("paymentMethodData", new JSONObject()
        .put("tokenizationData", new JSONObject().put("token", googleToken))).toString();
    shadowOf(activity).receiveResult(sheet.intent, Activity.RESULT_OK, PaymentData.resultIntent(paymentData));

    assertTrue(((String) settle(promise).getValue()).startsWith("tok_"));
  }

  @Test
  public void largeTotalKeepsItsCents() throws Exception {
    ShadowActivity.IntentForResult sheet = requestPayment(new PromiseImpl(), "12345678.91");

    JSONObject request = new JSONObject(sheet.intent.getStringExtra(AutoResolveHelper.EXTRA_REQUEST));
    assertEquals("12345678.91", request.getJSONObject("transactionInfo").getString("totalPrice"));
  }

  @Test
  public void eachSheetResultSettlesOnlyItsOwnRequest() throws Exception {
    int[] rejections = {0};
    PromiseImpl first = new PromiseImpl() {
      @Override
      public void reject(String code, String message) {
        rejections[0]++;
        super.reject(code, message);
      }
    };
    shadowOf(activity).receiveResult(requestPayment(first).intent, Activity.RESULT_CANCELED, null);
    shadowOf(activity).receiveResult(requestPayment(new PromiseImpl()).intent, Activity.RESULT_CANCELED, null);

    assertEquals(1, rejections[0]);
  }

  @Test
  public void googlePaySheetCancelAndErrorReject() throws Exception {
    PromiseImpl canceled = new PromiseImpl();
    shadowOf(activity).receiveResult(requestPayment(canceled).intent, Activity.RESULT_CANCELED, null);
    assertEquals("user_canceled", canceled.getCode());

    PromiseImpl failed = new PromiseImpl();
    Intent error = new Intent().putExtra(AutoResolveHelper.EXTRA_STATUS, new Status(8));
    shadowOf(activity).receiveResult(requestPayment(failed).intent, AutoResolveHelper.RESULT_ERROR, error);
    assertEquals("PAYMENT_RESULT_ERROR", failed.getCode());
    assertEquals("google pay error: 8", failed.getMessage());

    PromiseImpl unreadable = new PromiseImpl();
    shadowOf(activity).receiveResult(requestPayment(unreadable).intent, Activity.RESULT_OK, PaymentData.resultIntent("{}"));
    assertEquals("GOOGLE_PAY_TOKENIZATION_ERROR", unreadable.getCode());
  }

  /**
   * The challenge opens a dialog whose WebView loads redirectLink.
   */
  private WebView challenge(PromiseImpl promise) {
    WritableNativeMap data = new WritableNativeMap();
    data.putString("redirectLink", "https://3ds.example/challenge");
    module.processUserPaymentAction(data, promise);
    WebView webView = TestHost.webViewIn(ShadowDialog.getLatestDialog());
    assertEquals("https://3ds.example/challenge", shadowOf(webView).getLastLoadedUrl());
    return webView;
  }

  @Test
  public void paymentActionSettlesAtTheReturnDeeplink() {
    PromiseImpl success = new PromiseImpl();
    WebView webView = challenge(success);
    WebViewClient client = shadowOf(webView).getWebViewClient();

    assertFalse(client.shouldOverrideUrlLoading(webView, "https://3ds.example/step2"));
    assertTrue(client.shouldOverrideUrlLoading(webView, "myapp://payment?result=success&cko-session-id=sid_ok"));
    assertEquals("sid_ok", success.getValue());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    PromiseImpl failure = new PromiseImpl();
    webView = challenge(failure);
    // A failure puts the session id in the rejection message.
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "myapp://payment?result=failure&cko-session-id=sid_ko");
    assertEquals("PAYMENT_RESULT_ERROR", failure.getCode());
    assertEquals("sid_ko", failure.getMessage());

    PromiseImpl bare = new PromiseImpl();
    webView = challenge(bare);
    // A bare deep link with no result still rejects.
    assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "myapp://payment"));
    assertEquals("PAYMENT_RESULT_ERROR", bare.getCode());
  }

  @Test
  public void cancelledChallengeRejects() {
    PromiseImpl promise = new PromiseImpl();
    challenge(promise);

    ShadowDialog.getLatestDialog().cancel();
    // Dialog.cancel posts its listener call to the main looper, so the looper must be idled before
    // the rejection is seen.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("user_canceled", promise.getCode());
  }
}
