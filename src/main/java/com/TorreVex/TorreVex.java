/*
 * Bridges a React Native JavaScript layer to Google Pay and to a card-tokenization HTTP API, and
 * each @ReactMethod settles the Promise it is given. init or setPublicKey must run before the
 * payment calls, because the stored public key selects the Wallet environment and the API base
 * URL, becomes the gateway merchant id, and is sent as the Authorization header. A Google Pay
 * checkout runs paymentRequestWithNativePayment, then an activity-result listener, then
 * tokenizeGooglePayPaymentData, which POSTs to "tokens". Manual card entry runs createToken, then
 * ckoAPICall, which posts to the same path. processUserPaymentAction shows a WebView dialog and
 * settles its promise once navigation reaches the stored return deeplink prefix.
 */
package com.TorreVex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorreVex extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "TorreVex";

  private Promise mPromise;
  /**
   * URL prefix that processUserPaymentAction's WebView watches for; only init sets it.
   */
  private String mReturnDeeplinkUrl;
  private String mMerchantIdentifier;
  /**
   * Public key: a "pk_test_" prefix selects the test Wallet environment and the sandbox base URL,
   * and the same value fills gatewayMerchantId and the Authorization header.
   */
  private String ckoPublicToken;

  public TorreVex(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // React Native exposes the module to JavaScript under this name in NativeModules.
    return MODULE_NAME;
  }

  @ReactMethod
  public void init(String ckoPublicToken, String mMerchantIdentifier, String mReturnDeeplinkUrl) {
    this.ckoPublicToken = ckoPublicToken;
    this.mMerchantIdentifier = mMerchantIdentifier;
    this.mReturnDeeplinkUrl = mReturnDeeplinkUrl;
  }

  /**
   * Replaces only the key, leaving the deeplink prefix and merchant identifier as init set them.
   */
  @ReactMethod
  public void setPublicKey(String ckoPublicToken) {
    this.ckoPublicToken = ckoPublicToken;
  }

  /**
   * Resolves an array holding one Google Pay entry when Wallet reports the device ready to pay
   * with the allowed card methods, otherwise an empty array. This method never rejects; an
   * exception while building the request or client, for example inside getWalletOptions, also
   * resolves an empty array.
   */
  @ReactMethod
  public void getNativePaymentCards(final Promise promise) {

    try {

      IsReadyToPayRequest request = IsReadyToPayRequest
          .fromJson(getIsReadyToPayDataRequest().toString());

      Task<Boolean> task = Wallet
          .getPaymentsClient(getCurrentActivity(), getWalletOptions())
          .isReadyToPay(request);

      // The listener is scoped to the current activity, so the Tasks API drops it if that activity
      // stops before the task completes.
      task.addOnCompleteListener(
          getCurrentActivity(),
          new OnCompleteListener<Boolean>() {
            public void onComplete(Task<Boolean> task) {
              // A failed task and a false result both resolve an empty array, so JavaScript sees
              // "not ready" and "error" the same way.
              if (task.isSuccessful()) {
                if (task.getResult()) {
                  WritableNativeMap card = new WritableNativeMap();
                  card.putString("id", "googlepay");
                  card.putString("name", "Google Pay");
                  card.putString("brand", "googlepay");
                  card.putBoolean("isNative", true);

                  WritableNativeArray cards = new WritableNativeArray();
                  cards.pushMap(card);

                  promise.resolve(cards);
                } else {
                  promise.resolve(new WritableNativeArray());
                }
              } else
                promise.resolve(new WritableNativeArray());

            }
          });
    } catch (Exception e) {
      promise.resolve(new WritableNativeArray());
    }
  }

  /**
   * Builds a fresh CARD method object on each call, so getNativePaymentDataRequest can add
   * tokenizationSpecification to its copy without touching the readiness request.
   */
  private JSONObject getCardPaymentMethod() throws JSONException {
    JSONObject card = new JSONObject();
    card.put("type", "CARD");

    JSONObject parameters = new JSONObject();

    JSONArray allowedCardNetworks = new JSONArray();
    allowedCardNetworks.put("VISA");
    allowedCardNetworks.put("MASTERCARD");

    parameters.put("allowedCardNetworks", allowedCardNetworks);

    JSONArray allowedAuthMethods = new JSONArray();
    allowedAuthMethods.put("PAN_ONLY");
    allowedAuthMethods.put("CRYPTOGRAM_3DS");

    parameters.put("allowedAuthMethods", allowedAuthMethods);

    card.put("parameters", parameters);
    return card;
  }

  /**
   * Readiness request at API version 2.0 with only the card method; it carries no tokenization or
   * transaction data.
   */
  private JSONObject getIsReadyToPayDataRequest() throws JSONException {
    return new JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)
        .put(
            "allowedPaymentMethods",
            new JSONArray().put(getCardPaymentMethod()));
  }

  /**
   * Full Google Pay request: API version 2.0, the card method plus a PAYMENT_GATEWAY tokenization
   * block, merchant info and a FINAL total in the given currency and country.
   */
  private JSONObject getNativePaymentDataRequest(
      Double total,
      String currencyCode,
      String countryCode)
      throws JSONException {

    JSONObject transaction = new JSONObject();
    transaction.put("totalPriceStatus", "FINAL");
    // The price goes into the request in plain decimal notation, so 12.5 becomes "12.5" and
    // 12345678.91 stays "12345678.91".
    transaction.put("totalPrice", BigDecimal.valueOf(total).toPlainString());
    transaction.put("currencyCode", currencyCode);
    transaction.put("countryCode", countryCode);

    JSONObject cardPaymentMethod = getCardPaymentMethod();

    JSONObject tokenization = new JSONObject();
    tokenization.put("type", "PAYMENT_GATEWAY");

    JSONObject parameters = new JSONObject();
    parameters.put("gateway", "checkoutltd");
    // The gateway merchant id is the public key, so init must have run or this value is null.
    parameters.put("gatewayMerchantId", this.ckoPublicToken);

    tokenization.put("parameters", parameters);

    cardPaymentMethod.put("tokenizationSpecification", tokenization);

    JSONObject merchantInfo = new JSONObject();
    merchantInfo.put("merchantName", "ExampleMerchant");

    return new JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)
        .put("merchantInfo", merchantInfo)
        .put("allowedPaymentMethods", new JSONArray()
            .put(cardPaymentMethod))
        .put("transactionInfo", transaction);
  }

  /**
   * Not exposed to JavaScript; the activity-result listener calls it after a successful Google Pay
   * sheet. It rebuilds the wallet token as {type: "googlepay", token_data: {signature,
   * protocolVersion, signedMessage}}, POSTs it, and resolves with the response's "token" field. A
   * parse failure rejects before any network call.
   */
  public void tokenizeGooglePayPaymentData(
      PaymentData paymentData,
      final Promise promise) {

    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    JSONObject token = new JSONObject();
    builder.followRedirects(true);
    builder.followSslRedirects(true);

    try {

      // The value at paymentMethodData.tokenizationData.token is itself a JSON string, hence the
      // second parse below.
      String paymentInfo = paymentData.toJson();
      JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
      JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");

      String googlePayToken = tokenizationData.getString("token");

      JSONObject googlePayTokenJson = new JSONObject(googlePayToken);

      token.put("type", "googlepay");

      JSONObject tokenData = new JSONObject();
      // get rather than getString keeps the signature as whatever JSON type it held.
      tokenData.put("signature", googlePayTokenJson.get("signature"));
      tokenData.put("protocolVersion", googlePayTokenJson.getString("protocolVersion"));
      tokenData.put("signedMessage", googlePayTokenJson.getString("signedMessage"));

      token.put("token_data", tokenData);

    } catch (Exception e) {
      promise.reject("GOOGLE_PAY_TOKENIZATION_ERROR", e.getMessage());
      return;
    }

    RequestBody ckoRequestBody = RequestBody.create(
        MediaType.parse("application/json"),
        token.toString());

    Request.Builder ckoRequestBuilder = getBaseCkoRequestBuilder("tokens");
    ckoRequestBuilder.method("POST", ckoRequestBody);
    // callTimeout caps the whole call, connect through body read, at 10 seconds.
    OkHttpClient client = builder
        .callTimeout(10000, TimeUnit.MILLISECONDS)
        .build();

    // enqueue runs the call asynchronously, and the promise is settled from OkHttp's callback
    // thread.
    client.newCall(ckoRequestBuilder.build())
        .enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            promise.reject("GOOGLE_PAY_TOKENIZATION_ERROR", e.getMessage());
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            try {
              // The HTTP status is not inspected: a body that is not JSON or has no "token" field
              // throws into the catch and rejects.
              JSONObject root = new JSONObject(response.body().string());
              promise.resolve(root.get("token"));
            } catch (Exception e) {
              promise.reject("GOOGLE_PAY_TOKENIZATION_ERROR", e.getMessage());
            }
          }
        });
  }

  /**
   * For example, "pk_test_abc" gives ENVIRONMENT_TEST and any key without that prefix gives
   * ENVIRONMENT_PRODUCTION; a null key throws here.
   */
  private Wallet.WalletOptions getWalletOptions() {
    Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
    if (this.ckoPublicToken.startsWith("pk_test_")) {
      builder.setEnvironment(WalletConstants.ENVIRONMENT_TEST);
    } else {
      builder.setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION);
    }
    return builder.build();

  }

  /**
   * Takes the amount of the last line flagged isTotalPrice, not a sum. With lines [{amount "5"},
   * {amount "12.50", isTotalPrice true}] the total is 12.5; with no flagged line it stays 0. It
   * then opens the Google Pay sheet and settles the promise from the activity result.
   */
  @ReactMethod
  public void paymentRequestWithNativePayment(
      String brand,
      ReadableArray lines,
      ReadableMap cartInfo,
      final Promise promise) {

    double total = 0;

    for (int i = 0; i < lines.size(); i++) {
      ReadableMap lineItem = lines.getMap(i);

      // A line without the isTotalPrice key counts as not the total.
      boolean isTotalPrice = false;
      if (lineItem.hasKey("isTotalPrice")) {
        isTotalPrice = lineItem.getBoolean("isTotalPrice");
      }

      if (isTotalPrice) {
        // The amount arrives as a string and is parsed as a double; a non-numeric value throws
        // NumberFormatException here.
        total = Double.parseDouble(lineItem.getString("amount"));
      }
    }

    // cartInfo must supply both codes, which go straight into transactionInfo.
    String currencyCode = cartInfo.getString("currencyCode");
    String countryCode = cartInfo.getString("countryCode");

    PaymentsClient paymentsClient = Wallet.getPaymentsClient(
        getCurrentActivity(),
        getWalletOptions());

    // The listener is registered before the sheet is launched, so the result cannot come back
    // before anything is listening for it.
    BaseActivityEventListener paymentListener = new BaseActivityEventListener() {
      @Override
      public void onActivityResult(
          Activity activity,
          int requestCode,
          int resultCode,
          Intent data) {
        // Only results for request code 991 are handled, and this listener is removed at the
        // first one. Other request codes, and result codes other than OK, CANCELED and
        // RESULT_ERROR, leave the promise unsettled.
        switch (requestCode) {
          case 991:
            // Removed before handling, so a later result with the same code cannot reach this
            // promise a second time.
            getReactApplicationContext().removeActivityEventListener(this);
            switch (resultCode) {
              // The promise is settled later by tokenizeGooglePayPaymentData, once the HTTP call
              // finishes.
              case Activity.RESULT_OK:
                PaymentData paymentData = PaymentData.getFromIntent(data);
                tokenizeGooglePayPaymentData(paymentData, promise);
                break;
              case Activity.RESULT_CANCELED:
                promise.reject("user_canceled", "user_canceled");
                break;
              case AutoResolveHelper.RESULT_ERROR:
                Status status = AutoResolveHelper.getStatusFromIntent(data);
                // The message carries the numeric status code taken from the result intent.
                String errorMessage = String.format("google pay error: %d", status.getStatusCode());
                promise.reject("PAYMENT_RESULT_ERROR", errorMessage);
                break;
            }
            break;
        }
      }
    };

    getReactApplicationContext().addActivityEventListener(paymentListener);

    PaymentDataRequest request;

    try {
      JSONObject requestJson = getNativePaymentDataRequest(
          total,
          currencyCode,
          countryCode);
      request = PaymentDataRequest.fromJson(requestJson.toString());
    } catch (Exception e) {
      promise.reject("GOOGLE_PAYMENT_DATA_ERROR", e.getMessage());
      return;
    }

    // resolveTask either launches the Google Pay UI or delivers an immediate result, and both
    // reach onActivityResult with the given request code.
    Task<PaymentData> task = paymentsClient.loadPaymentData(request);

    // Request code 991 must match the case in paymentListener, or the result will never reach the
    // promise.
    AutoResolveHelper.resolveTask(task, getCurrentActivity(), 991);

  }

  /**
   * Loads redirectLink in a dialog. It resolves with the cko-session-id value when the page
   * navigates to a URL starting with mReturnDeeplinkUrl that has result=success and a non-empty
   * session id. Cancelling the dialog rejects with user_canceled.
   */
  @ReactMethod
  public void processUserPaymentAction(ReadableMap data, final Promise promise) {

    String redirectUrl = data.getString("redirectLink");

    // Views must be built on the UI thread, so all dialog work runs in this Runnable.
    this.getCurrentActivity().runOnUiThread(new Runnable() {
      // Assigned at the end of run, after the client is set; handleUrl reads it only in later
      // navigation callbacks, which run on the UI thread after show has returned.
      Dialog dialog;

      @Override
      public void run() {

        WebView webview = new WebView(getCurrentActivity());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        EditText editText = new EditText(getCurrentActivity());
        editText.setVisibility(View.GONE);

        LinearLayout linearLayout = new LinearLayout(getCurrentActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(webview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webview.setWebViewClient(
            new WebViewClient() {
              // Both overloads route to handleUrl: this String form serves older API levels and
              // the WebResourceRequest form serves API 24 and up, so the deeplink is caught on
              // either.
              @Override
              public boolean shouldOverrideUrlLoading(
                  WebView view,
                  String url) {
                return handleUrl(view, url);
              }

              @Override
              public boolean shouldOverrideUrlLoading(
                  WebView view,
                  WebResourceRequest request) {
                return handleUrl(view, request.getUrl().toString());
              }

              private boolean handleUrl(
                  WebView view,
                  String url) {

                // Plain prefix match. The prefix followed by
                // "?result=success&cko-session-id=sid_1" resolves with "sid_1", while
                // "?result=failure&cko-session-id=sid_1" rejects with "sid_1" as the message.
                if (url.startsWith(mReturnDeeplinkUrl)) {

                  Uri parsedUrl = Uri.parse(url);

                  boolean shouldResolve = "success".equals(parsedUrl.getQueryParameter("result"));
                  String paymentId = parsedUrl.getQueryParameter("cko-session-id");
                  boolean paymentIdExists = (paymentId != null && !paymentId.isEmpty());

                  if (shouldResolve && paymentIdExists) {
                    promise.resolve(paymentId);
                  } else {
                    // Any other deeplink rejects, with the session id (null when absent) as the
                    // message.
                    promise.reject("PAYMENT_RESULT_ERROR", paymentId);
                  }

                  // Returning true keeps the WebView from loading the deeplink itself; the dialog
                  // is then dismissed.
                  webview.stopLoading();
                  dialog.dismiss();
                  return true;
                }

                // Any other URL loads normally in the WebView.
                return false;
              }
            });

        // Cache and history are cleared before loading, so the page does not start from a stored
        // copy of an earlier session.
        webview.clearCache(true);
        webview.clearHistory();
        webview.loadUrl(redirectUrl);

        // The cancel listener fires on back press or an outside touch; the dismiss() in handleUrl
        // does not fire it, so a deeplink result is not followed by a user_canceled rejection.
        dialog = new AlertDialog.Builder(getCurrentActivity())
            .setView(linearLayout)
            .setOnCancelListener(dialogInterface -> promise.reject("user_canceled", "user_canceled"))
            .show();
      }
    });
  }

  /**
   * Picks the sandbox base URL for a "pk_test_" key and production otherwise, then appends "/" and
   * the path, so "tokens" becomes base + "/tokens". The raw key is the Authorization value, with
   * no scheme prefix.
   */
  private Request.Builder getBaseCkoRequestBuilder(String path) {

    String apiBaseUrl = this.ckoPublicToken.startsWith("pk_test_")
        ? "https://api.sandbox.checkout.com"
        : "https://api.checkout.com";

    Request.Builder requestBuilder = new Request.Builder();
    Headers.Builder headersBuilder = new Headers.Builder();
    headersBuilder.add("Authorization", this.ckoPublicToken);
    headersBuilder.add("Content-type", "application/json");
    requestBuilder.headers(headersBuilder.build());

    requestBuilder.url(apiBaseUrl + "/" + path);
    return requestBuilder;
  }

  /**
   * Posts a bridge map as JSON and maps the reply to the JavaScript card-token shape: token to id,
   * scheme to brand, expiry_year to exp_year, expiry_month to exp_month. Every failure rejects
   * with the same code and message, so callers cannot tell network, HTTP or parse errors apart.
   */
  private void ckoAPICall(
      String path,
      WritableMap body,
      Boolean isProductionEnvironment,
      final Promise promise) {

    JSONObject jsonBody;
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.followRedirects(true);
    builder.followSslRedirects(true);

    Request.Builder ckoRequestBuilder;
    OkHttpClient client;

    try {
      // toHashMap turns the bridge map into plain Java maps and values that JSONObject can
      // serialize.
      jsonBody = new JSONObject(body.toHashMap());
      RequestBody ckoRequestBody = RequestBody.create(
          MediaType.parse("application/json"),
          jsonBody.toString());
      ckoRequestBuilder = getBaseCkoRequestBuilder(path);
      ckoRequestBuilder.method("POST", ckoRequestBody);

      client = builder
          .callTimeout(10000, TimeUnit.MILLISECONDS)
          .build();

    } catch (Exception e) {
      promise.reject("card_number_invalid", "Tokenization error");
      return;
    }

    client.newCall(ckoRequestBuilder.build())
        .enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            promise.reject("card_number_invalid", "Tokenization error");
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            try {
              String responseString = response.body().string();
              JSONObject root = new JSONObject(responseString);

              WritableMap cardToken = new WritableNativeMap();
              // getString and getInt throw when a field is absent, so a reply missing any of these
              // six fields rejects.
              cardToken.putString("id", root.getString("token"));
              cardToken.putString("brand", root.getString("scheme"));
              cardToken.putString("bin", root.getString("bin"));
              cardToken.putString("last4", root.getString("last4"));
              cardToken.putInt("exp_year", root.getInt("expiry_year"));
              cardToken.putInt("exp_month", root.getInt("expiry_month"));

              promise.resolve(cardToken);

            } catch (Exception e) {
              promise.reject("card_number_invalid", "Tokenization error");
            }
          }
        });
  }

  /**
   * Renames the JavaScript keys expMonth and expYear to the API's expiry_month and expiry_year and
   * adds type "card" before posting to "tokens".
   */
  @ReactMethod
  public void createToken(
      ReadableMap data,
      Boolean isProductionEnvironment,
      final Promise promise) {

    WritableMap body = new WritableNativeMap();
    body.putString("type", "card");
    body.putString("number", data.getString("number"));
    body.putInt("expiry_month", data.getInt("expMonth"));
    body.putInt("expiry_year", data.getInt("expYear"));

    ckoAPICall("tokens", body, isProductionEnvironment, promise);
  }
}
