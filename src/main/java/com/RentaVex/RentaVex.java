/*
 * Lets JavaScript set and read the brightness override stored in the current activity's window
 * attributes, rather than the system-wide setting.
 */
package com.RentaVex;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RentaVex extends ReactContextBaseJavaModule {

    public RentaVex(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setBrightnessLevel(final float brightnessLevel) {
        final Activity activity = getCurrentActivity();
        // With no current activity the request is dropped silently, unlike getBrightnessLevel,
        // which rejects.
        if (activity == null) {
            return;
        }
        // Window attributes are changed on the UI thread, so this method returns before the new
        // brightness is applied.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = brightnessLevel;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    @ReactMethod
    public void getBrightnessLevel(Promise promise) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
            return;
        }
        promise.resolve(
                activity.getWindow().getAttributes().screenBrightness
        );
    }

    @Override
    public String getName() {
        return "RentaVex";
    }
}
