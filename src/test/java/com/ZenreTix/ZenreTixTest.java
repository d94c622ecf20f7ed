package com.ZenreTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactMethod;
import com.mobile.MainActivity;
import com.mobile.TestHost;

import io.intercom.android.sdk.Intercom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenreTixTest {
  private final TestHost host = new TestHost();
  private final ZenreTix module = host.module("ZenreTix");

  @Test
  public void apiKeyStartsIntercomWithTheApplication() throws Exception {
    MainActivity activity = host.start();

    // setApiKey returns true only with an activity running; the next test gets false without one.
    assertTrue(module.setApiKey("android_sdk-key", "app-id"));
    // Because the method is blocking-synchronous, the script receives the boolean directly.
    assertTrue("the script gets the result", ZenreTix.class.getMethod("setApiKey", String.class, String.class)
        .getAnnotation(ReactMethod.class).isBlockingSynchronousMethod());

    assertEquals(activity.getApplication(), Intercom.getApplication());
    assertEquals("android_sdk-key", Intercom.getApiKey());
    assertEquals("app-id", Intercom.getAppId());
  }

  @Test
  public void withoutActivityIntercomIsNotStarted() {
    assertFalse(module.setApiKey("no-activity-key", "app-id"));

    // Intercom's state is static, so the test checks only that this key was not stored.
    assertFalse("no-activity-key".equals(Intercom.getApiKey()));
  }
}
