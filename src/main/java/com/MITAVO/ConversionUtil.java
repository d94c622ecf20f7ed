/*
 * Converts React Native bridge data into plain Java maps and lists and back again, recursing into
 * nested maps and arrays. toMap and toArray read a readable structure one entry at a time by its
 * reported type, and toWritableMap and toWritableArray rebuild native writable structures from the
 * Java types those produce. transferToWritableMap copies a single key between writable maps by
 * making that round trip for nested values. Numbers are handled unevenly: map entries may come out
 * as Integer or Double, array elements always as Double.
 */
package com.MITAVO;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversionUtil {
  /**
   * Recurses through toMap and toArray for nested values, so the result holds only null, Boolean,
   * String, Integer, Double, Map and List. Keys keep the bridge map's key set, and an explicit
   * null is kept as a key mapped to null.
   */
  static Map<String, Object> toMap(ReadableMap readableMap) {
    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
    Map<String, Object> data = new HashMap<>();

    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      ReadableType type = readableMap.getType(key);

      switch (type) {
        case Null:
          data.put(key, null);
          break;
        case Boolean:
          data.put(key, readableMap.getBoolean(key));
          break;
        case String:
          data.put(key, readableMap.getString(key));
          break;
        case Map:
          data.put(key, toMap(readableMap.getMap(key)));
          break;
        case Array:
          data.put(key, toArray(readableMap.getArray(key)));
          break;
        case Number:
          // The bridge stores all numbers as doubles and its getInt truncates, so a whole number
          // comes back as an Integer and any other as a Double.
          try {
            int intVal = readableMap.getInt(key);
            // The int is widened to double for the comparison, e.g. 7.0 gives getInt 7 and 7 ==
            // 7.0, so Integer 7 is stored, while 2.5 gives 2 and 2 != 2.5, so Double 2.5 is
            // stored.
            if (intVal == readableMap.getDouble(key)) {
              data.put(key, intVal);
            } else {
              data.put(key, readableMap.getDouble(key));
            }
          } catch (Exception e) {
            // If reading the number as an int throws, the value is kept as a Double.
            data.put(key, readableMap.getDouble(key));
          }
          break;
      }
    }

    return data;
  }

  /**
   * Unlike toMap, every number here becomes a Double, so an element 3 comes back as 3.0 and is
   * later written out with pushDouble. Index i always equals the list size when it is added, so
   * elements keep their positions.
   */
  static List<Object> toArray(ReadableArray readableArray) {
    List<Object> data = new ArrayList<>(readableArray.size());

    for (int i = 0; i < readableArray.size(); i++) {
      ReadableType type = readableArray.getType(i);

      switch (type) {
        case Null:
          data.add(i, null);
          break;
        case Boolean:
          data.add(i, readableArray.getBoolean(i));
          break;
        case String:
          data.add(i, readableArray.getString(i));
          break;
        case Map:
          data.add(i, toMap(readableArray.getMap(i)));
          break;
        case Array:
          data.add(i, toArray(readableArray.getArray(i)));
          break;
        case Number:
          data.add(i, readableArray.getDouble(i));
          break;
      }
    }
    return data;
  }

  /**
   * Checks null before the instanceof tests and Map before List, matching the types toMap and
   * toArray produce. A value of any other class, such as Long or Float, matches no branch and its
   * key is left out of the result.
   */
  @SuppressWarnings({"UnnecessaryBoxing", "unchecked"})
  static WritableMap toWritableMap(Map<String, Object> map) {
    WritableMap writableMap = new WritableNativeMap();
    Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry<String, Object> pair = iterator.next();
      String key = pair.getKey();
      Object value = pair.getValue();

      if (value == null) {
        writableMap.putNull(key);
      } else if (value instanceof Map) {
        writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
      } else if (value instanceof List) {
        writableMap.putArray(key, toWritableArray((List<Object>) value));
      } else if (value instanceof Boolean) {
        writableMap.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        writableMap.putInt(key, (Integer) value);
      } else if (value instanceof String) {
        writableMap.putString(key, (String) value);
      } else if (value instanceof Double) {
        writableMap.putDouble(key, (Double) value);
      }
    }

    return writableMap;
  }

  /**
   * Follows the same type order as toWritableMap; an element of any other class is skipped, so the
   * resulting array can be shorter than the list.
   */
  @SuppressWarnings({"UnnecessaryBoxing", "unchecked"})
  static WritableArray toWritableArray(List<Object> list) {
    WritableArray writableArray = new WritableNativeArray();

    for (Object value : list) {
      if (value == null) {
        writableArray.pushNull();
      } else if (value instanceof Map) {
        writableArray.pushMap(toWritableMap((Map<String, Object>) value));
      } else if (value instanceof List) {
        writableArray.pushArray(toWritableArray((List<Object>) value));
      } else if (value instanceof Boolean) {
        writableArray.pushBoolean((Boolean) value);
      } else if (value instanceof Integer) {
        writableArray.pushInt((Integer) value);
      } else if (value instanceof String) {
        writableArray.pushString((String) value);
      } else if (value instanceof Double) {
        writableArray.pushDouble((Double) value);
      }
    }

    return writableArray;
  }

  /**
   * Nested maps and arrays are rebuilt as fresh native objects through the plain Java form instead
   * of being put directly. Numbers are always written as doubles here. Any exception thrown while
   * reading or writing is swallowed, leaving that key unwritten in the target.
   */
  static void transferToWritableMap(String key, WritableMap from, WritableMap to) {
    try {
      ReadableType type = from.getType(key);

      switch (type) {
        case Null:
          to.putNull(key);
          break;
        case Boolean:
          to.putBoolean(key, from.getBoolean(key));
          break;
        case String:
          to.putString(key, from.getString(key));
          break;
        case Map:
          to.putMap(key, toWritableMap(toMap(from.getMap(key))));
          break;
        case Array:
          to.putArray(key, toWritableArray(toArray(from.getArray(key))));
          break;
        case Number:
          to.putDouble(key, from.getDouble(key));
          break;
      }
    } catch (Exception ignore) {
    }
  }
}
