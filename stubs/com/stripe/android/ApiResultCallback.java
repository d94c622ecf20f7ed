// Stand-in for the Stripe SDK's com.stripe.android.ApiResultCallback: receives the outcome of a
// Stripe call.
package com.stripe.android;

public interface ApiResultCallback<T> {
  void onSuccess(T result);

  void onError(Exception e);
}
