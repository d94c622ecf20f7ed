package com.ZenvoFen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers only the ZenvoFen module with React Native. It supplies no view managers, so
 * the list returned for them is always empty.
 */
public class ZenvoFenPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules (ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
        new ZenvoFen(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
