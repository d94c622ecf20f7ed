package com.adyen.threeds2.internal.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The helper's static counters carry over between tests (Robolectric reuses the sandbox's class
// loader); every path leaves previousHint even, from which no call throws, so order does not matter.
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation") // PackageManager.setInstallerPackageName, Robolectric's way to set the installer
public class PackageManagerHelperTest {
    private static final List<String> STORES = List.of("com.amazon.venezia", "com.android.vending");

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager packageManager = app.getPackageManager();

    @Test
    public void installerInTheListIsTrusted() {
        // The installer is set per test. The missing-installer test relies on none being recorded
        // at its start.
        packageManager.setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(PackageManagerHelper.isInstalledFromTrustedAppStore(app, STORES));
    }

    @Test
    public void installerOutsideTheListIsNotTrusted() {
        // This package name is not in STORES.
        packageManager.setInstallerPackageName(app.getPackageName(), "com.example.sideloader");
        assertFalse(PackageManagerHelper.isInstalledFromTrustedAppStore(app, STORES));
    }

    @Test
    public void missingOrEmptyInstallerIsNotTrusted() {
        assertFalse(PackageManagerHelper.isInstalledFromTrustedAppStore(app, STORES));
        // An empty installer name counts the same as none.
        packageManager.setInstallerPackageName(app.getPackageName(), "");
        assertFalse(PackageManagerHelper.isInstalledFromTrustedAppStore(app, STORES));
    }

    @Test
    public void appSignaturesAreThePackageSigners() {
        // The Signature is built from a hex string.
        Signature[] signers = {new Signature("0102")};
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(signers);
        // Written into the package record Robolectric keeps for this app, so package lookups see
        // these signers.
        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signingInfo;

        // The same signers are expected, in the same order.
        assertArrayEquals(signers, PackageManagerHelper.getAppSignatures(app));
    }
}
