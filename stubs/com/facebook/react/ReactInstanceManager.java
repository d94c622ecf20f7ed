// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Creates every package's modules in one context and hands the activity's events to it. */
public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;
  private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    reactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        // A repeated module name silently replaces the earlier module; React Native throws
        // instead.
        nativeModules.put(module.getName(), module);
      }
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  public NativeModule getNativeModule(String name) {
    return nativeModules.get(name);
  }

  public void onHostResume(Activity activity) {
    reactContext.onHostResume(activity);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onNewIntent(Intent intent) {
    reactContext.onNewIntent(intent);
  }
}
