// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }
}
