/*
 * Exposes Stripe card operations to JavaScript as a React Native native module. init must run
 * first: it builds the Stripe client kept in mStripe and sets the global payment configuration
 * that the other calls rely on. processUserPaymentAction fetches a PaymentIntent on a background
 * thread and, when extra customer action is needed, parks its promise in mPromise and starts
 * Stripe's next-action flow; the activity result listener later hands the result to Stripe and
 * settles that promise with the intent id or the error. createToken makes either a card token or a
 * PaymentMethod, and the static converters turn the Stripe models into bridge maps.
 */
package com.WelneDex;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.core.exception.StripeException;
import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Token;

import java.util.HashMap;
import java.util.Map;

public class WelneDex extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "WelneDex";
  /**
   * Null until init runs.
   */
  private Stripe mStripe;
  /**
   * Holds the one promise awaiting an activity result; a second action started before the first
   * finishes overwrites it.
   */
  private Promise mPromise;
  private String mPublicKey;

  /**
   * Every activity result is passed to Stripe along with a callback that settles the parked
   * promise.
   */
  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      super.onActivityResult(activity, requestCode, resultCode, data);
      if (mStripe != null) {
        mStripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
          @Override
          public void onSuccess(@NonNull PaymentIntentResult result) {
            if (mPromise != null) {
              String paymentIntentId = result.getIntent().getId();
              mPromise.resolve(paymentIntentId);
              // Cleared after settling so a later result cannot touch an already settled promise.
              mPromise = null;
            }
          }

          @Override
          public void onError(@NonNull Exception e) {
            if (mPromise != null) {
              mPromise.reject(e);
              mPromise = null;
            }
          }
        });
      }
    }
  };

  public WelneDex(ReactApplicationContext context) {
    super(context);
    // Registered once per module instance so activity results reach the listener above.
    context.addActivityEventListener(mActivityEventListener);
  }

  @NonNull
  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void init(String publicKey, String merchantId, String androidPayMode) {
    mPublicKey = publicKey;
    mStripe = new Stripe(getReactApplicationContext(), mPublicKey);
    PaymentConfiguration.init(getReactApplicationContext(), mPublicKey);
  }

  @ReactMethod
  public void getNativePaymentCards(Promise promise) {
    // No natively stored payment cards
    WritableNativeArray paymentCards = new WritableNativeArray();
    // Always resolves with an empty array.
    promise.resolve(paymentCards);
  }

  @ReactMethod
  public void processUserPaymentAction(String paymentIntentSecret, final Promise promise) {
    // Retrieve the PaymentIntent
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        PaymentIntent paymentIntent;
        try {
          paymentIntent = mStripe.retrievePaymentIntentSynchronous(paymentIntentSecret);
        } catch (Exception e) {
          // A failed fetch rejects the promise and does not start any action.
          promise.reject(e);
          return null;
        }

        if (!paymentIntent.requiresAction()) {
          // Nothing to do
          promise.resolve(paymentIntent.getId());
          return null;
        }

        // Stored before the next action starts so the activity result listener can find the
        // promise to settle.
        mPromise = promise;
        // The current activity must be a ComponentActivity for this cast to succeed.
        mStripe.handleNextActionForPayment((ComponentActivity) getCurrentActivity(), paymentIntent.getClientSecret());
        return null;
      }
    }.execute();
  }


  private static String getStringOrEmpty(ReadableMap readableMap, String key) {
    // An absent key gives "" rather than null.
    return readableMap.hasKey(key) ? readableMap.getString(key) : "";
  }

  /**
   * A null token gives an empty map. The brand goes through String.valueOf, so a missing brand
   * becomes the text "null".
   */
  private static WritableMap convertCardToWritableMap(@Nullable Token token) {
    WritableMap writableMap = Arguments.createMap();
    if (token == null) {
      return writableMap;
    }
    writableMap.putString("id", token.getId());
    writableMap.putString("brand", String.valueOf(token.getCard().getBrand()));
    writableMap.putInt("expMonth", token.getCard().getExpMonth());
    writableMap.putInt("expYear", token.getCard().getExpYear());
    writableMap.putString("name", token.getCard().getName());
    writableMap.putString("last4", token.getCard().getLast4());
    writableMap.putString("country", token.getCard().getCountry());
    return writableMap;
  }

  /**
   * Address fields are optional and become null when absent, while number, expMonth, expYear, cvc
   * and name are read without a presence check.
   */
  public static CardParams createCardParams(ReadableMap readableMap) {
    Address.Builder address = new Address.Builder()
      .setCity(getStringOrNull(readableMap, "addressCity"))
      .setCountry(getStringOrNull(readableMap, "addressCountry"))
      .setLine1(getStringOrNull(readableMap, "addressLine1"))
      .setLine2(getStringOrNull(readableMap, "addressLine2"))
      .setPostalCode(getStringOrNull(readableMap, "addressPostalCode"))
      .setState(getStringOrNull(readableMap, "addressState"));
    return new CardParams(
      readableMap.getString("number"),
      readableMap.getInt("expMonth"),
      readableMap.getInt("expYear"),
      readableMap.getString("cvc"),
      readableMap.getString("name"),
      address.build()
    );
  }

  public static String getStringOrNull(ReadableMap readableMap, String key) {
    return readableMap.hasKey(key) ? readableMap.getString(key) : null;
  }
  public static ReadableMap getMapOrNull(ReadableMap readableMap, String key) {
    return readableMap.hasKey(key) ? readableMap.getMap(key) : null;
  }

  /**
   * Billing details are built only when addressLine1 is present; otherwise they stay null, and
   * email, name and phone are dropped even if given. The metadata map passed along is always
   * empty.
   */
  private PaymentMethodCreateParams extractPaymentMethodCreateParams(
    ReadableMap params
  ) {
    Map<String, String> metadata = new HashMap<>();
    PaymentMethod.BillingDetails billingDetails = null;
    if (getStringOrNull(params, "addressLine1") != null) {
      Address address = new Address.Builder()
        .setCity(getStringOrNull(params, "addressCity"))
        .setCountry(getStringOrNull(params, "addressCountry"))
        .setLine1(getStringOrNull(params, "addressLine1"))
        .setLine2(getStringOrNull(params, "addressLine2"))
        .setPostalCode(getStringOrNull(params, "addressPostalCode"))
        .setState(getStringOrNull(params, "addressState"))
        .build();

      billingDetails = new PaymentMethod.BillingDetails.Builder()
        .setAddress(address)
        .setEmail(getStringOrNull(params, "email"))
        .setName(getStringOrNull(params, "name"))
        .setPhone(getStringOrNull(params, "phone"))
        .build();
    }
    return PaymentMethodCreateParams.create(
      new PaymentMethodCreateParams.Card.Builder()
        .setCvc(params.getString("cvc"))
        .setExpiryMonth(
          params.getInt("expMonth")
        )
        .setExpiryYear(
          params.getInt("expYear")
        )
        .setNumber(params.getString("number"))
        .build(),
      billingDetails,
      metadata
    );
  }

  /**
   * A null address gives an empty map; otherwise all six address fields are written, including any
   * that are null.
   */
  public static WritableMap convertAddressToWritableMap(@Nullable Address address) {
    WritableMap writableMap = Arguments.createMap();
    if (address == null) {
      return writableMap;
    }

    writableMap.putString("city",address.getCity());
    writableMap.putString("country",address.getCountry());
    writableMap.putString("line1",address.getLine1());
    writableMap.putString("line2",address.getLine2());
    writableMap.putString("postalCode",address.getPostalCode());
    writableMap.putString("state",address.getState());

    return writableMap;
  }

  /**
   * A null value gives an empty map, and the address is converted by convertAddressToWritableMap
   * into a nested map.
   */
  public static WritableMap convertBillingDetailsToWritableMap(@Nullable PaymentMethod.BillingDetails billingDetails) {
    WritableMap writableMap = Arguments.createMap();

    if (billingDetails == null) {
      return writableMap;
    }

    writableMap.putMap("address",convertAddressToWritableMap(billingDetails.address));
    writableMap.putString("email", billingDetails.email);
    writableMap.putString("name", billingDetails.name);
    writableMap.putString("phone", billingDetails.phone);

    return writableMap;
  }

  /**
   * Uses snake_case exp_month and exp_year, unlike the expMonth and expYear keys in
   * convertCardToWritableMap. The created value is narrowed with intValue to fit putInt.
   */
  public static WritableMap convertPaymentMethodToWritableMap(@Nullable PaymentMethod paymentMethod) {
    WritableMap writableMap = Arguments.createMap();
    if (paymentMethod == null) {
      return writableMap;
    }
    writableMap.putString("id", paymentMethod.id);
    writableMap.putInt("created",paymentMethod.created.intValue());
    writableMap.putString("type",String.valueOf(paymentMethod.type));
    writableMap.putString("brand",String.valueOf(paymentMethod.card.brand));
    writableMap.putString("country",paymentMethod.card.country);
    writableMap.putInt("exp_month",paymentMethod.card.expiryMonth);
    writableMap.putInt("exp_year",paymentMethod.card.expiryYear);
    writableMap.putString("last4",paymentMethod.card.last4);
    writableMap.putString("customerId",paymentMethod.customerId);
    writableMap.putMap("billingDetails",convertBillingDetailsToWritableMap(paymentMethod.billingDetails));
    return writableMap;
  }

  /**
   * With isCard true the card data becomes a card token; otherwise it becomes a PaymentMethod. In
   * both paths the promise is rejected with Stripe's own error code when the exception carries
   * one, and with "stripe_api_error" otherwise.
   */
  @ReactMethod
  public void createToken(ReadableMap cardData, Boolean isCard, Promise promise) {
    if (isCard) {
      mStripe.createCardToken(createCardParams(cardData), new ApiResultCallback<Token>() {
        @Override
        public void onSuccess(Token token) {
          promise.resolve(convertCardToWritableMap(token));
        }

        @Override
        public void onError(Exception e) {
          String errCode;
          if (e instanceof StripeException && ((StripeException) e).getStripeError() != null) {
            errCode = ((StripeException) e).getStripeError().getCode();
          } else {
            errCode = "stripe_api_error";
          }
          promise.reject(errCode, e.getLocalizedMessage());
        }
      });
    } else {
      PaymentMethodCreateParams cardParams = extractPaymentMethodCreateParams(cardData);
      mStripe.createPaymentMethod(cardParams, new ApiResultCallback<PaymentMethod>() {
        @Override
        public void onSuccess(PaymentMethod paymentMethod) {
          promise.resolve(convertPaymentMethodToWritableMap(paymentMethod));
        }

        @Override
        public void onError(Exception e) {
          String errCode;
          if (e instanceof StripeException && ((StripeException) e).getStripeError() != null) {
            errCode = ((StripeException) e).getStripeError().getCode();
          } else {
            errCode = "stripe_api_error";
          }
          promise.reject(errCode, e.getLocalizedMessage());
        }
      });
    }
  }

}
