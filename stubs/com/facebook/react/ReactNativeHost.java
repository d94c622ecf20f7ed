// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the app's packages and builds the instance that runs their modules. */
public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      reactInstanceManager = new ReactInstanceManager(application, getPackages());
    }
    return reactInstanceManager;
  }

  protected abstract List<ReactPackage> getPackages();
}
