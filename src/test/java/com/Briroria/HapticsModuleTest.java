package com.Briroria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.mobile.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HapticsModuleTest {
  /**
   * Taken from TestHost without starting an activity. Vibration needs only the system service.
   */
  private final HapticsModule module = new TestHost().module("HapticsModule");
  private final Vibrator vibrator =
      (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

  @Test
  public void knownNameVibrates() {
    module.vibrate("impactHeavy");

    assertTrue(shadowOf(vibrator).isVibrating());
  }

  @Test
  public void unknownNamePlaysNothing() {
    // An unknown name maps to no pattern. vibrate then plays nothing and does not throw.
    module.vibrate("no such pattern");

    assertFalse(shadowOf(vibrator).isVibrating());
  }
}
