/*
 * Plays a vibration pattern, looked up by type name, once on the device vibrator for React Native
 * scripts, and silently does nothing when the vibrator service or the pattern is missing.
 */
package com.Briroria;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class HapticsModule extends ReactContextBaseJavaModule {
  ReactApplicationContext reactContext;
  static final String NAME = "HapticsModule";

  public HapticsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void vibrate(String type) {
    Vibrator v = (Vibrator) reactContext.getSystemService(Context.VIBRATOR_SERVICE);
    if (v == null) return;
    long[] pattern = VibrationTypes.getVibrationTypes(type);

    if (pattern == null) return;

    // API 26 and later take a VibrationEffect and older versions take the raw array; in both calls
    // a repeat index of -1 plays the pattern once without looping.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      v.vibrate(VibrationEffect.createWaveform(pattern, -1));
    } else {
      v.vibrate(pattern, -1);
    }
  }

  @Override
  public String getName() {
    return NAME;
  }
}
