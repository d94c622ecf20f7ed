// Stand-in for the React Native bridge (the host is not served here; see README).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  ReadableType getType(int index);

  boolean getBoolean(int index);

  double getDouble(int index);

  int getInt(int index);

  String getString(int index);

  ReadableMap getMap(int index);

  ReadableArray getArray(int index);

  ArrayList<Object> toArrayList();
}
