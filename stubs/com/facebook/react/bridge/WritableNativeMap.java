// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map held on the Java side; reading a key that is absent throws, as the bridge does. */
public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  private Object get(String name) {
    if (!values.containsKey(name)) {
      throw new NoSuchKeyException(name);
    }
    return values.get(name);
  }

  @Override
  public boolean hasKey(String name) {
    return values.containsKey(name);
  }

  @Override
  public ReadableType getType(String name) {
    return Values.typeOf(get(name));
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) get(name);
  }

  @Override
  public double getDouble(String name) {
    return Values.toDouble(get(name));
  }

  @Override
  public int getInt(String name) {
    return Values.toInt(get(name));
  }

  @Override
  public String getString(String name) {
    return (String) get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) get(name);
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new LinkedHashMap<>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      map.put(entry.getKey(), Values.toJava(entry.getValue()));
    }
    return map;
  }

  @Override
  public void putNull(String key) {
    values.put(key, null);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    values.put(key, value);
  }

  @Override
  public void putString(String key, String value) {
    values.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    values.put(key, value);
  }

  @Override
  public void putArray(String key, ReadableArray value) {
    values.put(key, value);
  }

  @Override
  public String toString() {
    return Values.toJson(toHashMap());
  }

  public static class NoSuchKeyException extends RuntimeException {
    NoSuchKeyException(String name) {
      super(name);
    }
  }
}
