/*
 * Queries the PackageManager about the running app's own package: whether its recorded installer
 * is in a caller-supplied set of package names, and which signing certificates it carries, with
 * the API chosen by platform level. Both methods return a failure value, false or null, when the
 * context has no PackageManager. Both rewrite the two shared hint counters as they run, and the
 * throwing constructor limits the class to static use.
 */
package com.adyen.threeds2.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.adyen.threeds2.internal.exception.NoConstructorException;

import java.util.Collection;
import java.util.Iterator;

public final class PackageManagerHelper {
    /**
     * Kept in 0..127 by the modulo 128 updates in both methods.
     */
    private static int displayHint;
    private static int previousHint;

    private PackageManagerHelper() {
        throw new NoConstructorException();
    }

    /**
     * Returns true only when the installer name is non-null, non-empty and equal, by
     * case-sensitive String.equals, to some entry; an installer a.b matches {"x", "a.b"} on the
     * second entry and returns at once. A missing PackageManager, a null or empty installer, or an
     * empty collection gives false.
     */
    public static boolean isInstalledFromTrustedAppStore(Context context, Collection<String> collection) {
        int i = previousHint + 73;
        displayHint = i % 128;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            int i2 = (displayHint + 47) % 128;
            previousHint = i2;
            displayHint = (i2 + 69) % 128;
            return false;
        }
        String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            int i3 = previousHint + 109;
            displayHint = i3 % 128;
            if (i3 % 2 == 0) {
                installerPackageName.isEmpty();
                ((Object) null).hashCode();
                throw null;
            }
            if (!installerPackageName.isEmpty()) {
                Iterator<String> iterator = collection.iterator();
                displayHint = (previousHint + 23) % 128;
                // The first matching entry ends the method with true; running out of entries
                // reaches the false return after the loop.
                while (iterator.hasNext()) {
                    int i4 = displayHint + 81;
                    previousHint = i4 % 128;
                    if (i4 % 2 != 0) {
                        iterator.next().equals(installerPackageName);
                        ((Object) null).hashCode();
                        throw null;
                    }
                    if (!iterator.next().equals(installerPackageName)) {
                        displayHint = (previousHint + 101) % 128;
                        continue;
                    }
                    int i5 = (displayHint + 37) % 128;
                    previousHint = i5;
                    int i6 = i5 + 45;
                    displayHint = i6 % 128;
                    if (i6 % 2 == 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return true;
                }
                previousHint = (displayHint + 27) % 128;
                return false;
            }
        }
        int i7 = displayHint + 59;
        previousHint = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Returns null with no PackageManager, an empty array if the lookup throws
     * NameNotFoundException, and otherwise the signatures reported for the app's own package.
     */
    public static Signature[] getAppSignatures(Context context) {
        PackageManager packageManager;
        int i = previousHint + 3;
        displayHint = i % 128;
        if (i % 2 == 0) {
            packageManager = context.getPackageManager();
            int i2 = 32 / 0;
        } else {
            packageManager = context.getPackageManager();
        }
        if (packageManager == null) {
            int i2 = displayHint + 79;
            previousHint = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 81 / 0;
            }
            return null;
        }
        // Starting empty rather than null keeps a failed lookup distinct from a missing
        // PackageManager.
        Signature[] signatureArr = new Signature[0];
        try {
            // SigningInfo and GET_SIGNING_CERTIFICATES exist only from API 28 (P), so older
            // devices use the GET_SIGNATURES flag and the signatures field.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                signatureArr = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                previousHint = (displayHint + 21) % 128;
            } else {
                int i3 = displayHint + 97;
                previousHint = i3 % 128;
                SigningInfo signingInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                boolean hasMultipleSigners = signingInfo.hasMultipleSigners();
                if (i3 % 2 != 0) {
                    int i5 = 50 / 0;
                }
                // With several signers the current APK signers are returned; a single signer
                // returns its certificate history, which also covers certificates replaced by key
                // rotation.
                if (hasMultipleSigners) {
                    int i4 = previousHint + 123;
                    displayHint = i4 % 128;
                    if (i4 % 2 == 0) {
                        signingInfo.getApkContentsSigners();
                        ((Object) null).hashCode();
                        throw null;
                    }
                    signatureArr = signingInfo.getApkContentsSigners();
                } else {
                    signatureArr = signingInfo.getSigningCertificateHistory();
                    displayHint = (previousHint + 31) % 128;
                }
                previousHint = (displayHint + 3) % 128;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // An unknown package leaves the empty array.
        }
        int i8 = previousHint + 45;
        displayHint = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = 39 / 0;
        }
        return signatureArr;
    }

    static {
        displayHint = 1;
        previousHint = 0;
    }
}
