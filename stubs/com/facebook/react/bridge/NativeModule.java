// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
