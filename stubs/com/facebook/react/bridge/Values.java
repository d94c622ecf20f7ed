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

  /** Like the bridge, which carries every number as a double, an int is read from whole numbers only. */
  static int toInt(Object value) {
    double number = toDouble(value);
    if (number != Math.rint(number)) {
      throw new UnexpectedNativeTypeException("Not an int: " + number);
    }
    return (int) number;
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

  static final class UnexpectedNativeTypeException extends RuntimeException {
    UnexpectedNativeTypeException(String message) {
      super(message);
    }
  }
}
