// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** An array held on the Java side. */
public class WritableNativeArray implements WritableArray {
  private final List<Object> values = new ArrayList<>();

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public ReadableType getType(int index) {
    return Values.typeOf(values.get(index));
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) values.get(index);
  }

  @Override
  public double getDouble(int index) {
    return Values.toDouble(values.get(index));
  }

  @Override
  public int getInt(int index) {
    return Values.toInt(values.get(index));
  }

  @Override
  public String getString(int index) {
    return (String) values.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) values.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) values.get(index);
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : values) {
      list.add(Values.toJava(value));
    }
    return list;
  }

  @Override
  public void pushNull() {
    values.add(null);
  }

  @Override
  public void pushBoolean(boolean value) {
    values.add(value);
  }

  @Override
  public void pushDouble(double value) {
    values.add(value);
  }

  @Override
  public void pushInt(int value) {
    values.add(value);
  }

  @Override
  public void pushString(String value) {
    values.add(value);
  }

  @Override
  public void pushMap(ReadableMap value) {
    values.add(value);
  }

  @Override
  public void pushArray(ReadableArray value) {
    values.add(value);
  }

  @Override
  public String toString() {
    return Values.toJson(toArrayList());
  }
}
