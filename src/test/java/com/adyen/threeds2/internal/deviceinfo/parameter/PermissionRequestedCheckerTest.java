package com.adyen.threeds2.internal.deviceinfo.parameter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The companion's counters carry over between calls and tests; every path leaves compatState even,
// from which no call throws, so the test order does not matter.
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestedCheckerTest {
    private final PermissionRequestedChecker checker =
            new PermissionRequestedChecker(RuntimeEnvironment.getApplication());

    @Test
    public void permissionTheManifestRequestsIsGranted() {
        // This holds only while the app's manifest declares INTERNET.
        assertTrue(checker.checkPermission("android.permission.INTERNET"));
    }

    @Test
    public void permissionNotInTheManifestOrEmptyIsNot() {
        assertFalse(checker.checkPermission("android.permission.CAMERA"));
        // An empty name gives false, not an exception.
        assertFalse(checker.checkPermission(""));
    }
}
