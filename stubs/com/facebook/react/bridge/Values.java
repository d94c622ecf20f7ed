// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/** What the native map and array share: the type of a held value and its plain Java form. */
final class Values {
  private Values() {
  }

  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    if (value instanceof ReadableMap) return ReadableType.Map;
    return ReadableType.Array;
  }

  /** Like the bridge, which carries every number as a double, an int is the double truncated. */
  static int toInt(Object value) {
    return (int) toDouble(value);
  }

  static double toDouble(Object value) {
    return ((Number) value).doubleValue();
  }

  static Object toJava(Object value) {
    if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
    if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
    return value;
  }

  static String toJson(Object javaValue) {
    return JSONObject.wrap(javaValue).toString();
  }
}
