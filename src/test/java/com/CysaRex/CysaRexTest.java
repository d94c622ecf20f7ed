package com.CysaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.mobile.MainActivity;
import com.mobile.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CysaRexTest {
  private final TestHost host = new TestHost();
  private final CysaRex module = host.module("CysaRex");

  /**
   * Notes are null, so no DESCRIPTION extra is expected.
   */
  private static WritableNativeMap event(String startDate) {
    WritableNativeMap event = new WritableNativeMap();
    event.putString("title", "Dinner");
    event.putString("startDate", startDate);
    event.putString("endDate", "2024-05-01T20:30:00.000Z");
    event.putString("location", "Home");
    event.putNull("notes");
    return event;
  }

  /**
   * ISO dates in UTC become epoch milliseconds. 2024-05-01T19:00Z is 1714590000000, and 20:30 is
   * 5400000 ms later, 1714595400000.
   */
  @Test
  public void eventIsPresentedAndItsOutcomeSettlesThePromise() {
    MainActivity activity = host.start();
    PromiseImpl promise = new PromiseImpl();

    module.presentEventCreatingDialog(event("2024-05-01T19:00:00.000Z"), promise);

    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_INSERT, intent.getAction());
    assertEquals("Dinner", intent.getStringExtra(CalendarContract.Events.TITLE));
    assertEquals(1714590000000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    assertEquals(1714595400000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    assertEquals("Home", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    assertFalse(intent.hasExtra(CalendarContract.Events.DESCRIPTION));
    // The promise stays pending until the calendar activity returns.
    assertFalse(promise.isSettled());

    // RESULT_OK resolves "SAVED", the same string exported as the SAVED constant.
    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    assertEquals("SAVED", promise.getValue());
    assertEquals("SAVED", module.getConstants().get("SAVED"));
  }

  @Test
  public void cancelledDialogResolvesCanceled() {
    MainActivity activity = host.start();
    PromiseImpl promise = new PromiseImpl();
    module.presentEventCreatingDialog(event("2024-05-01T19:00:00.000Z"), promise);

    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);

    assertEquals("CANCELED", promise.getValue());
  }

  @Test
  public void unparsableDateRejectsWithoutOpeningTheDialog() {
    MainActivity activity = host.start();
    PromiseImpl promise = new PromiseImpl();

    module.presentEventCreatingDialog(event("1 May 2024"), promise);

    assertEquals("CysaRex", promise.getCode());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void withoutActivityThePromiseIsRejected() {
    PromiseImpl promise = new PromiseImpl();

    module.presentEventCreatingDialog(event("2024-05-01T19:00:00.000Z"), promise);

    assertEquals("CysaRex", promise.getCode());
  }
}
