// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array
}
