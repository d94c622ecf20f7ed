// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context modules run in: it keeps the current activity and the activity-event listeners,
 * and records every call made to a JavaScript module (such as each emitted event).
 */
public class ReactContext extends ContextWrapper {
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    // Adding a listener twice calls it twice here; React Native keeps listeners in a set.
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onNewIntent(Intent intent) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onNewIntent(intent);
    }
  }

  /** Starts the intent from the current activity, so its result comes back to the listeners. */
  public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
    currentActivity.startActivityForResult(intent, code, bundle);
    return true;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          // Nothing reaches JavaScript; only the arguments are recorded.
          jsCalls.add(args);
          return null;
        }));
  }

  /** The arguments of each call made to a JavaScript module, in order; for emit, name and data. */
  public List<Object[]> getJSCalls() {
    return jsCalls;
  }
}
