// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient. isReadyToPay answers
// false ("not ready") unless a test has called setReadyToPay(true); loadPaymentData answers with a
// task that needs the payment sheet, which AutoResolveHelper.resolveTask then shows.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PaymentsClient {
  private static volatile boolean readyToPay;

  private final int environment;

  PaymentsClient(int environment) {
    this.environment = environment;
  }

  /** Used by tests only: whether the device can pay (false until set). */
  public static void setReadyToPay(boolean ready) {
    readyToPay = ready;
  }

  /** Ready when the device is set ready and the request allows at least one payment method. */
  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    return Tasks.forResult(readyToPay && request.allowedPaymentMethods.length() > 0);
  }

  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    return Tasks.forException(new AutoResolveHelper.SheetNeeded(request.toJson(), environment));
  }
}
