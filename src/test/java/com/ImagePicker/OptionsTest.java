package com.ImagePicker;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
  /**
   * Every key is required by Options. See missingOptionThrows.
   */
  private static WritableNativeMap options() {
    WritableNativeMap map = new WritableNativeMap();
    map.putInt("selectionLimit", 3);
    map.putDouble("quality", 0.85);
    map.putInt("maxHeight", 800);
    map.putInt("maxWidth", 600);
    map.putString("actionTitlePhoto", "Photo");
    map.putString("actionTitleCamera", "Camera");
    map.putString("actionTitleCancel", "Cancel");
    return map;
  }

  @Test
  public void readsEveryOption() {
    Options options = new Options(options());

    assertEquals(3, options.selectionLimit);
    // The double quality 0.85 is read as the whole percentage 85.
    assertEquals(85, options.quality);
    assertEquals(800, options.maxHeight);
    assertEquals(600, options.maxWidth);
    assertEquals("Photo", options.actionTitlePhoto);
    assertEquals("Camera", options.actionTitleCamera);
    assertEquals("Cancel", options.actionTitleCancel);
  }

  /**
   * Any required key missing throws, here everything but selectionLimit.
   */
  @Test(expected = RuntimeException.class)
  public void missingOptionThrows() {
    WritableNativeMap partial = new WritableNativeMap();
    partial.putInt("selectionLimit", 3);

    new Options(partial);
  }
}
