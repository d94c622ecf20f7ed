// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolveHelper. resolveTask shows the
// payment sheet: it starts, for result with the caller's request code, an activity for
// ACTION_PAYMENT_SHEET whose intent carries the request JSON (EXTRA_REQUEST) and the environment
// (EXTRA_ENVIRONMENT). The sheet answers RESULT_OK with PaymentData.resultIntent(json),
// RESULT_CANCELED, or RESULT_ERROR with a Status under EXTRA_STATUS.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
  public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
  public static final String ACTION_PAYMENT_SHEET = "com.google.android.gms.wallet.PAYMENT_SHEET";
  public static final String EXTRA_REQUEST = "com.google.android.gms.wallet.REQUEST";
  public static final String EXTRA_ENVIRONMENT = "com.google.android.gms.wallet.ENVIRONMENT";
  public static final String EXTRA_STATUS = "com.google.android.gms.wallet.STATUS";

  private AutoResolveHelper() {}

  public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    // Other tasks throw here; Google Pay's resolveTask instead delivers the task's result to
    // onActivityResult.
    if (!(task.getException() instanceof SheetNeeded)) {
      throw new IllegalArgumentException("the task does not ask for the payment sheet");
    }
    SheetNeeded sheet = (SheetNeeded) task.getException();
    Intent intent = new Intent(ACTION_PAYMENT_SHEET)
        .putExtra(EXTRA_REQUEST, sheet.requestJson)
        .putExtra(EXTRA_ENVIRONMENT, sheet.environment);
    activity.startActivityForResult(intent, requestCode);
  }

  /** The Status an error result carries, or null when it carries none. */
  @SuppressWarnings("deprecation")
  public static Status getStatusFromIntent(Intent data) {
    return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
  }

  /** The failure of a loadPaymentData task: the payment sheet must be shown for the request. */
  static final class SheetNeeded extends Exception {
    final String requestJson;
    final int environment;

    SheetNeeded(String requestJson, int environment) {
      super("the payment sheet must be shown");
      this.requestJson = requestJson;
      this.environment = environment;
    }
  }
}
