package com.RentaVex;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.PromiseImpl;
import com.mobile.MainActivity;
import com.mobile.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentaVexTest {
  private final TestHost host = new TestHost();
  private final RentaVex module = host.module("RentaVex");

  @Test
  public void brightnessSetIsReadBack() {
    MainActivity activity = host.start();

    module.setBrightnessLevel(0.3f);
    PromiseImpl promise = new PromiseImpl();
    module.getBrightnessLevel(promise);

    assertEquals(0.3f, (Float) promise.getValue(), 0f);
    assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0f);
  }

  @Test
  public void withoutActivitySettingDoesNothingAndReadingRejects() {
    module.setBrightnessLevel(0.3f);
    PromiseImpl promise = new PromiseImpl();
    module.getBrightnessLevel(promise);
    assertEquals("E_ACTIVITY_DOES_NOT_EXIST", promise.getCode());

    MainActivity activity = host.start();
    assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
  }
}
