/*
 * Exposes to React Native JavaScript a method that opens the device's calendar insert screen,
 * prefilled from a JS event map, and settles a promise with the outcome.
 * presentEventCreatingDialog stores the promise in a field. presentEventAddingActivity then builds
 * the insert intent, with addEventDetails turning UTC date strings into epoch milliseconds, and
 * launches it. onActivityResult later resolves the stored promise when that screen returns, and
 * any failure while building or launching the intent goes through rejectPromise instead. The field
 * holds one pending promise at a time, so each settling path clears it to null.
 */
package com.CysaRex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CysaRex extends ReactContextBaseJavaModule implements ActivityEventListener {


    /**
     * Promise of the dialog now open; presentEventCreatingDialog sets it, and it is cleared after
     * it is resolved or rejected, so a result arriving afterward is ignored.
     */
    private Promise promise;
    private static final String ADD_EVENT_MODULE_NAME = "CysaRex";
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to pick this module's
     * result out from other activities' results.
     */
    private static final int ADD_EVENT_REQUEST_CODE = 11;
    private static final String DATE_PARSING_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final Map<String, String> EVENT_STATUS = new HashMap<>();

    static {
        EVENT_STATUS.put("DELETED", "DELETED");
        EVENT_STATUS.put("SAVED", "SAVED");
        EVENT_STATUS.put("CANCELED", "CANCELED");
    }

    public CysaRex(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what routes the calendar screen's result back to onActivityResult.
        reactContext.addActivityEventListener(this);
        promise = null;
    }


    @Override
    public Map<String, Object> getConstants() {
        // Returns a copy, so JavaScript sees the status strings as module constants without
        // sharing the static map.
        return new HashMap<>(EVENT_STATUS);
    }


    @ReactMethod
    public void presentEventCreatingDialog(ReadableMap event, Promise promise) {
      // A second call before the first screen returns replaces this promise, and only the newer
      // one is settled.
      this.promise = promise;
      presentEventAddingActivity(event);
    }

    private void presentEventAddingActivity(ReadableMap event) {
        try {

            Intent intent = new Intent(Intent.ACTION_INSERT)
                            .setType("vnd.android.cursor.item/event")
                            .putExtra(CalendarContract.Events.TITLE, event.getString("title"));

              addEventDetails(intent, event);

              getReactApplicationContext().startActivityForResult(intent, ADD_EVENT_REQUEST_CODE, Bundle.EMPTY);
          } catch (Exception e) {
                rejectPromise(String.valueOf(e));
          }
    }

    /**
     * Parses a string in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and returns epoch milliseconds;
     * the Z is a literal, so UTC is set explicitly, otherwise the device zone would shift the
     * result. A string without the millisecond part throws ParseException, and one second past the
     * epoch written in this pattern gives 1000.
     */
    static long getTimestamp(String dateString) throws ParseException {

        DateFormat dateFormat = new SimpleDateFormat(DATE_PARSING_FORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = dateFormat.parse(dateString);
        return date.getTime();
    }



    /**
     * Adds only the keys present in the map; every error is logged and rethrown so that
     * presentEventAddingActivity rejects the promise with its text.
     */
    private void addEventDetails(Intent intent, ReadableMap event) throws ParseException {
        try {
            if (event.hasKey("startDate")) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, getTimestamp(event.getString("startDate")));
            }
            if (event.hasKey("endDate")) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, getTimestamp(event.getString("endDate")));
            }
            if (event.hasKey("location") && event.getString("location") != null) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getString("location"));
            }
            if (event.hasKey("notes") && event.getString("notes") != null) {
                intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getString("notes"));
            }
        } catch (ParseException e) {
            Log.e("addEventDetails", "Failed to parse date", e);
            throw e;
        } catch (Exception e) {
            Log.e("addEventDetails", "An error occurred while adding event details", e);
            throw e;
        }
    }


    @Override
    public String getName() {
       return ADD_EVENT_MODULE_NAME;
    }

    /**
     * Rejects with the module name as error code and clears the field, so the same promise is
     * never settled twice.
     */
    private void rejectPromise(String e) {
        if (this.promise != null) {
            this.promise.reject(ADD_EVENT_MODULE_NAME, e);
            this.promise = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        // Results with another request code, or arriving with no pending promise, are ignored.
        if (requestCode == ADD_EVENT_REQUEST_CODE && this.promise != null) {
            // RESULT_OK maps to SAVED; every other result code, such as backing out of the screen,
            // maps to CANCELED.
            this.promise.resolve(EVENT_STATUS.get(resultCode == Activity.RESULT_OK ? "SAVED" : "CANCELED"));
            this.promise = null;
        }
    }
}
