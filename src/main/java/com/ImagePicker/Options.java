/*
 * Copies image-picker settings from a script-supplied map into package-visible fields, reading
 * every key once in the constructor.
 */
package com.ImagePicker;

import com.facebook.react.bridge.ReadableMap;

public class Options {
  int selectionLimit;
  int quality;
  int maxHeight;
  int maxWidth;
  String actionTitlePhoto;
  String actionTitleCamera;
  String actionTitleCancel;

  Options(
          ReadableMap options
  ) {
    this.selectionLimit = options.getInt("selectionLimit");
    // The incoming value is scaled by 100 and truncated, so 0.5 becomes 50 and 0.999 becomes 99.
    this.quality = (int) (options.getDouble("quality") * 100);
    this.maxHeight = options.getInt("maxHeight");
    this.maxWidth = options.getInt("maxWidth");
    this.actionTitlePhoto = options.getString("actionTitlePhoto");
    this.actionTitleCamera =  options.getString("actionTitleCamera");
    this.actionTitleCancel =  options.getString("actionTitleCancel");
  }
}
