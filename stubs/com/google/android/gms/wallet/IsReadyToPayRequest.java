// Stand-in for Google Pay's com.google.android.gms.wallet.IsReadyToPayRequest: the readiness
// request, parsed from its JSON.
package com.google.android.gms.wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IsReadyToPayRequest {
  final JSONArray allowedPaymentMethods;

  private IsReadyToPayRequest(JSONArray allowedPaymentMethods) {
    this.allowedPaymentMethods = allowedPaymentMethods;
  }

  public static IsReadyToPayRequest fromJson(String json) {
    try {
      return new IsReadyToPayRequest(new JSONObject(json).getJSONArray("allowedPaymentMethods"));
    } catch (JSONException e) {
      throw new IllegalArgumentException("invalid IsReadyToPayRequest: " + e.getMessage(), e);
    }
  }
}
