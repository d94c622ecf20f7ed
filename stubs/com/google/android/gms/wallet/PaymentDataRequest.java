// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentDataRequest: the payment request,
// parsed from its JSON and handed as JSON to the payment sheet.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {
  private final String json;

  private PaymentDataRequest(String json) {
    this.json = json;
  }

  public static PaymentDataRequest fromJson(String json) {
    try {
      JSONObject request = new JSONObject(json);
      request.getJSONArray("allowedPaymentMethods");
      request.getJSONObject("transactionInfo");
    } catch (JSONException e) {
      throw new IllegalArgumentException("invalid PaymentDataRequest: " + e.getMessage(), e);
    }
    return new PaymentDataRequest(json);
  }

  public String toJson() {
    return json;
  }
}
