/*
 * Runs device and app integrity checks for the SecurityChecker interface: emulator markers in
 * Build fields, a hooked call stack, attached debuggers, root indicators, app signature hashes,
 * installer origin, installed packages by name, and the platform API level. Public checks reach
 * the private helpers through dispatch, which picks a helper from the sum of two integer keys, and
 * the helpers call one another the same way. For example, isRooted combines the stack scan, the
 * test-keys tag and the file-existence helper, which itself asks dispatch for the path list built
 * from decoded strings. Signature checking runs from the array helper to the per-signature helper,
 * which calls the normalizer and the hex encoder through dispatch. The only shared mutable state
 * is the pair of static counters, which every method rewrites in place; none of the checks needs a
 * particular call order.
 */
package com.adyen.threeds2.internal.security.checker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import com.adyen.threeds2.internal.util.PackageManagerHelper;
import com.adyen.threeds2.internal.util.StringObfuscator;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds no per-instance data; instance methods pass this only so helpers can receive it through
 * dispatch's argument array.
 */
public final class SecurityCheckerImpl implements SecurityChecker {
    // Control-flow state counters, updated throughout every check.
    private static int primaryCounter = 1;
    /**
     * Starts at zero while primaryCounter starts at one; every write to either counter stores a
     * remainder modulo 128, so its magnitude stays below 128.
     */
    private static int secondaryCounter;

    /**
     * Routes to the implementation selected by {@code key1 + key2}; {@code noise} does not affect the choice.
     */
    public static Object dispatch(Object[] args, int key1, int key2, int noise) {
        // These three negations exist only to build the selector below; none of them is used after
        // the switch.
        int i3 = ~key2;
        int i4 = ~noise;
        int i5 = ~(i3 | key1);
        Object result;
        // The five terms reduce to key1 + key2 whatever noise is: for key1 = 1, key2 = 2, noise =
        // 5 they give 465 − 926 + 2784 + 464 − 2784 = 3. Callers pass pairs such as 256967338 and
        // −256967335, whose sum 3 selects the stack scan. Any sum outside 1 to 8, such as the 0
        // from −482837012 and 482837012, lands in the default signature-array check.
        switch (key1 * 465 + key2 * -463 + (~(i4 | key1) | (~(i3 | i4) | i5)) * 464 + (i3 | (~key1 | noise)) * -464
                + (~(key1 | noise) | i5) * 464) {
            case 1:
                result = hexEncode(args);
                break;
            case 2:
                result = normalizeHash(args);
                break;
            case 3:
                result = stackContainsMaliciousClass(args);
                break;
            case 4:
                result = deobfuscateString(args);
                break;
            case 5:
                result = anyRootFileExists(args);
                break;
            case 6:
                result = createRootFileList(args);
                break;
            case 7:
                result = hasTestKeysTag(args);
                break;
            case 8:
                result = signatureMatchesHash(args);
                break;
            default:
                result = anySignatureMatchesHash(args);
                break;
        }
        // Every helper returns Object, so callers cast the result to Boolean, String or List to
        // match the helper their key pair selects.
        return result;
    }

    @Override
    public final boolean isRunningInEmulator() {
        // Advances the counter by 77 and keeps the remainder modulo 128 in the other counter;
        // starting from primaryCounter 1 this stores 78.
        int i = SecurityCheckerImpl.primaryCounter + 77;
        SecurityCheckerImpl.secondaryCounter = i % 128;
        if ((i % 2 != 0 ? 49 : 47) != 47) {
            Build.FINGERPRINT.startsWith("generic");
            throw null;
        }
        // The labeled block gathers every emulator marker. Failing any condition, or the break
        // below, falls out to the final return true, so the one return false is reached only when
        // every marker is absent.
        emulatorChecks: {
            // First marker: a Build fingerprint that starts with "generic" or "unknown" skips the
            // whole chain and counts as an emulator.
            if ((!Build.FINGERPRINT.startsWith("generic") ? 11 : 79) != 79
                    && (!Build.FINGERPRINT.startsWith("unknown") ? 1 : 0) != 0) {
                int primary = SecurityCheckerImpl.primaryCounter;
                // Uses 2(a | b) − (a ^ b) = a + b, so this adds 0x29; a primary of 1 gives 42.
                int i1 = ((primary | 0x29) << 1) - (primary ^ 0x29);
                SecurityCheckerImpl.secondaryCounter = i1 % 128;
                int i2 = i1 % 2;
                // Second marker: a model name containing "Emulator".
                if ((!Build.MODEL.contains("Emulator") ? 0 : 1) != 1) {
                    int secondary = SecurityCheckerImpl.secondaryCounter;
                    int i3 = secondary & 0x73;
                    int i4 = ((secondary | 0x73) & ~i3) + (i3 << 1);
                    SecurityCheckerImpl.primaryCounter = i4 % 128;
                    if ((i4 % 2 == 0 ? 59 : 7) != 7) {
                        Build.MODEL.contains("Android SDK built for x86");
                        throw null;
                    }
                    // Third marker: a model naming the x86 SDK image or containing "google_sdk";
                    // either match ends the chain as an emulator.
                    if ((!Build.MODEL.contains("Android SDK built for x86") ? 33 : 39) == 33
                            && (!Build.MODEL.contains("google_sdk") ? 46 : 32) != 32) {
                        int secondary1 = SecurityCheckerImpl.secondaryCounter;
                        int i5 = secondary1 ^ 1;
                        int i6 = (secondary1 & 1) << 1;
                        // Bit form of secondary1 + 1: the xor and shifted carry together reproduce
                        // an ordinary addition.
                        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                        SecurityCheckerImpl.primaryCounter = i7 % 128;
                        int i8 = i7 % 2;
                        // Fourth marker: a manufacturer string containing "Genymotion".
                        if ((!Build.MANUFACTURER.contains("Genymotion") ? 1 : 0) == 1) {
                            int primary1 = SecurityCheckerImpl.primaryCounter;
                            int i9 = primary1 & 0x47;
                            int i10 = (primary1 | 0x47) & ~i9;
                            int i11 = i9 << 1;
                            int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
                            SecurityCheckerImpl.secondaryCounter = i12 % 128;
                            if ((i12 % 2 != 0 ? 56 : 83) == 56) {
                                Build.BRAND.startsWith("generic");
                                ((Object) null).hashCode();
                                throw null;
                            }
                            // A brand starting with "generic" only counts together with a device
                            // starting with "generic"; a generic brand on a non-generic device
                            // continues to the product test.
                            if ((Build.BRAND.startsWith("generic") ? 1 : 0) == 1) {
                                int i13 = SecurityCheckerImpl.primaryCounter + 74 - 1;
                                SecurityCheckerImpl.secondaryCounter = i13 % 128;
                                if ((i13 % 2 != 0 ? 33 : 70) == 33) {
                                    Build.DEVICE.startsWith("generic");
                                    ((Object) null).hashCode();
                                    throw null;
                                }
                                // Both brand and device generic: breaking out of the labeled block
                                // takes the return true path.
                                if ((!Build.DEVICE.startsWith("generic") ? 79 : 1) != 79) {
                                    break emulatorChecks;
                                }
                            }
                            // Last marker: a product exactly equal to "google_sdk". Any other
                            // product means no marker matched, so the method reports a real
                            // device.
                            if (("google_sdk".equals(Build.PRODUCT) ? 58 : 3) != 58) {
                                int primary2 = SecurityCheckerImpl.primaryCounter;
                                int i13 = primary2 ^ 0x2d;
                                int i14 = ((primary2 & 0x2d | i13) << 1) - i13;
                                SecurityCheckerImpl.secondaryCounter = i14 % 128;
                                int i15 = i14 % 2;
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever some marker matched; updates the counter and reports an emulator.
        int primary = SecurityCheckerImpl.primaryCounter;
        int i1 = primary & 0x27;
        int i2 = -(-(primary ^ 0x27 | i1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        SecurityCheckerImpl.secondaryCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 61 : 13) != 13) {
            throw null;
        }
        return true;
    }

    @Override
    public final boolean isDebuggerAttached(Context context) {
        int secondary = SecurityCheckerImpl.secondaryCounter;
        int i = 25;
        int i1 = 1;
        // (s ^ 0x19) − ~((s & 0x19) << 1) − 1 equals (s ^ 0x19) + 2(s & 0x19) = s + 25; a
        // secondary of 0 stores 25.
        int i2 = (secondary ^ 0x19) - ~((secondary & 0x19) << 1) - 1;
        SecurityCheckerImpl.primaryCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 27 : 61) != 27) {
            // Key pair 256967338 and −256967335 sums to 3, the stack scan; a prefix match in the
            // current stack counts as a debugger and returns true at once.
            if ((!((Boolean) dispatch(new Object[0], 256967338, -256967335, (int) System.currentTimeMillis()))
                    .booleanValue() ? 90 : 1) == 1) {
                // Adds 113 to the counter before returning; 114 − 1 is just that constant.
                int i3 = SecurityCheckerImpl.primaryCounter + 114 - 1;
                SecurityCheckerImpl.secondaryCounter = i3 % 128;
                int i4 = i3 % 2;
                return true;
            }
        } else {
            boolean booleanValue = (Boolean) dispatch(new Object[0], 256967338, -256967335,
                    (int) System.currentTimeMillis());
            int i3 = 78 / 0;
            if ((!booleanValue ? 1 : 0) != 1) {
                int i4 = SecurityCheckerImpl.primaryCounter + 114 - 1;
                SecurityCheckerImpl.secondaryCounter = i4 % 128;
                int i5 = i4 % 2;
                return true;
            }
        }
        int primary = SecurityCheckerImpl.primaryCounter;
        int i3 = primary & 0x4b;
        int i4 = i3 + (primary ^ 0x4b | i3);
        SecurityCheckerImpl.secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
        // A connected debugger counts as attached without consulting the manifest flag.
        if ((!Debug.isDebuggerConnected() ? 65 : i) == 65) {
            int secondary1 = SecurityCheckerImpl.secondaryCounter;
            int i6 = (secondary1 & 4) + (secondary1 | 4) - 1;
            SecurityCheckerImpl.primaryCounter = i6 % 128;
            int i7 = i6 % 2;
            // With no debugger connected, an app built with FLAG_DEBUGGABLE in its ApplicationInfo
            // still counts as attached; only an app with neither condition goes on to return
            // false.
            if (((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 86 : 15) != 86) {
                int identityHashCode = System.identityHashCode(this);
                int i8 = identityHashCode & 0;
                int i9 = (~identityHashCode & ~0 | i8) & ~0;
                int i10 = i8 & i9 | i8 ^ i9;
                int i11 = i10 & 0x3c4e257c | (~i10 & 0x3c4e257c | 0xc3b1da83 & i10);
                int i12 = 1503006670 - ~-(-(((i11 | 0xffffffff) & ~(i11 & ~0)) * 979)) - 1;
                int i13 = 0x46857f2d & identityHashCode;
                int i14 = -(-((i13 | ~i13 & (0x46857f2d | identityHashCode)) * -979));
                int i15 = ((i12 | i14) << 1) - (i12 ^ i14);
                int i16 = 0x3c4e257c ^ identityHashCode | 0x3c4e257c & identityHashCode;
                int i17 = i16 & ~0;
                int i18 = (~i16 | i17) & (~(i17 & ~0) & (i17 | 0xffffffff));
                int i19 = identityHashCode & 0;
                int i20 = i19 & i9 | i19 ^ i9;
                int i21 = 0xb97a80d2 & i20 | ~i20 & 0x46857f2d;
                int i22 = i20 & 0x46857f2d;
                int i23 = i22 & i21 | i21 ^ i22;
                int i24 = i23 & ~0;
                int i25 = (i23 | 0xffffffff) & (~i24 & ~0 | i24 & 0);
                int i26 = -(-((i25 & i18 | (~i25 & i18 | ~i18 & i25)) * 979));
                int i27 = i15 & i26;
                int i28 = i27 + (i26 ^ i15 | i27);
                int identityHashCode1 = System.identityHashCode(this);
                int i29 = identityHashCode1 & ~0;
                int i30 = ~i29;
                int i31 = ~identityHashCode1;
                int i32 = i31 | i29;
                int i33 = i30 & i32;
                int i34 = i33 & 0xfabdfdde | (~i33 & 0xfabdfdde | i33 & 0x5420221);
                int i35 = i34 & ~0;
                int i36 = (~i34 | i35) & (~(i35 & ~0) & (i35 | 0xffffffff));
                int i37 = 0xdfc6fff3 & identityHashCode1 | 0xdfc6fff3 ^ identityHashCode1;
                int i38 = (i37 | 0xffffffff) & ~(i37 & ~0);
                int i39 = i36 & i38 | i36 ^ i38;
                int i40 = 0x35fb766d ^ identityHashCode1;
                int i41 = 0x35fb766d & identityHashCode1;
                int i42 = i41 & i40 | i40 ^ i41;
                int i43 = i42 & 0;
                int i44 = ~i42 & ~0;
                int i45 = i44 & i43 | i43 ^ i44;
                int i46 = i39 & i45;
                int i47 = (i39 | i45) & ~i46;
                int i48 = (i47 & i46 | i47 ^ i46) * 765;
                int i49 = 0x8dc71707 & i48;
                int i50 = -(-(i48 ^ 0x8dc71707 | i49));
                int i51 = (i29 & 0 | i30 & ~0) & i32;
                int i52 = 0xda84fdd2 & i51;
                int i53 = (i51 | 0xda84fdd2) & ~i52;
                int i54 = i53 & i52 | i53 ^ i52;
                int i55 = i54 & ~0;
                int i56 = (~i54 | i55) & (i55 & 0 | ~i55 & ~0);
                int i57 = 0x5420221 ^ i56;
                int i58 = i56 & 0x5420221;
                int i59 = (i49 ^ i50) + ((i50 & i49) << 1) - ~((i58 & i57 | i57 ^ i58) * 1530) - 1;
                int i60 = 0xda84fdd2 & identityHashCode1;
                int i61 = i60 | (0xda84fdd2 | identityHashCode1) & ~i60;
                int i62 = (i61 | 0xffffffff) & ~(i61 & ~0);
                int i63 = identityHashCode1 & 0;
                int i64 = (identityHashCode1 & 0 | i31 & ~0) & ~0;
                int i65 = i64 & i63 | i63 ^ i64;
                int i66 = 0x30b9744c ^ i65;
                int i67 = i65 & 0x30b9744c;
                int i68 = i67 & i66 | i66 ^ i67;
                int i69 = i68 & 0x257b022d;
                int i70 = (i68 | 0x257b022d) & ~i69 | i69;
                int i71 = i70 & ~0;
                int i72 = (~i70 | i71) & (i71 & 0 | ~i71 & ~0);
                int i73 = i62 ^ i72;
                int i74 = i72 & i62;
                if ((i28 > i59 + (i74 & i73 | i73 ^ i74) * 765 ? 0 : i1) != 0) {
                    throw null;
                }
                return false;
            }
        }
        // Shared exit for a connected debugger or a debuggable build.
        int i6 = SecurityCheckerImpl.primaryCounter + 114 - 1;
        SecurityCheckerImpl.secondaryCounter = i6 % 128;
        int i7 = i6 % 2;
        return true;
    }

    @Override
    public final boolean isRooted(Context context) {
        int secondary = SecurityCheckerImpl.secondaryCounter;
        int i = secondary & 0x51;
        // Computes secondary + 0x51 through the xor/and split: for a secondary of 0 the result is
        // 81.
        int i1 = ((secondary | 0x51) & ~i) - ~-(-(i << 1)) - 1;
        SecurityCheckerImpl.primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        // The labeled block holds the three root tests. Breaking out of it, or passing a test,
        // falls through to return true. Only a run where the stack scan, the test-keys tag and the
        // file scan all come back false reaches a return false.
        rootChecks: {
            // Selector 3, the stack scan: a match skips the remaining tests and reports root.
            if ((!((Boolean) dispatch(new Object[0], 256967338, -256967335, (int) System.currentTimeMillis()))
                    .booleanValue() ? 0 : 1) != 1) {
                int i3 = SecurityCheckerImpl.primaryCounter + 49;
                SecurityCheckerImpl.secondaryCounter = i3 % 128;
                int i4 = i3 % 2;
                // Selector 7 (−1413524200 + 1413524207) checks Build.TAGS for "test-keys"; a match
                // reports root.
                if ((!((Boolean) dispatch(new Object[0], -1413524200, 1413524207,
                        (int) System.currentTimeMillis())).booleanValue() ? 0 : 1) != 1) {
                    int secondary1 = SecurityCheckerImpl.secondaryCounter;
                    int i5 = secondary1 & 0x17;
                    int i6 = (secondary1 ^ 0x17 | i5) << 1;
                    int i7 = -((secondary1 | 0x17) & ~i5);
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    SecurityCheckerImpl.primaryCounter = i8 % 128;
                    if ((i8 % 2 == 0 ? 98 : 54) != 54) {
                        boolean booleanValue = (Boolean) dispatch(new Object[]{this}, -1994630622, 1994630627,
                                System.identityHashCode(this));
                        int i9 = 72 / 0;
                        if ((booleanValue ? 0 : 1) == 0) {
                            break rootChecks;
                        }
                    } else if ((((Boolean) dispatch(new Object[]{this}, -1994630622, 1994630627,
                            System.identityHashCode(this))).booleanValue() ? 0 : 1) != 1) {
                        break rootChecks;
                    }
                    // All three tests came back negative, so this path ends in false.
                    int primary = SecurityCheckerImpl.primaryCounter;
                    int i9 = primary ^ 0x35;
                    int i10 = -(-((primary & 0x35) << 1));
                    int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
                    SecurityCheckerImpl.secondaryCounter = i11 % 128;
                    if ((i11 % 2 != 0 ? 83 : 30) != 83) {
                        return false;
                    }
                    int i12 = 66 / 0;
                    return false;
                }
            }
        }
        // Shared exit for any positive root test.
        int primary = SecurityCheckerImpl.primaryCounter;
        int i3 = primary & 0x37;
        int i4 = i3 - ~-(-(primary ^ 0x37 | i3)) - 1;
        SecurityCheckerImpl.secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
        return true;
    }

    @Override
    public final boolean isAppSignatureValid(Context context, String expectedHash) {
        int primary = SecurityCheckerImpl.primaryCounter;
        int i = 1;
        // (p ^ 0xd) + ((p & 0xd) << 1) is p + 13.
        int i1 = (primary ^ 0xd) + ((primary & 0xd) << 1);
        secondaryCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) != 0) {
            throw null;
        }
        // A null expected hash cannot match anything, so the method returns false without reading
        // signatures.
        if ((expectedHash == null ? 63 : 93) != 63) {
            // Signatures come from the helper; a null array is treated as invalid and returns
            // false below.
            Signature[] appSignatures = PackageManagerHelper.getAppSignatures(context);
            if ((appSignatures == null ? 68 : 12) != 68) {
                // Sum 0 falls to dispatch's default case, which hashes each signature and returns
                // true on the first one whose hex digest equals the normalized expected hash.
                boolean booleanValue = (Boolean) dispatch(new Object[]{this, appSignatures, expectedHash}, -482837012,
                        482837012, System.identityHashCode(this));
                int primary1 = SecurityCheckerImpl.primaryCounter;
                int i2 = (primary1 ^ 1) + ((primary1 & 1) << 1);
                secondaryCounter = i2 % 128;
                if ((i2 % 2 == 0 ? 0 : i) != 0) {
                    throw null;
                }
                return booleanValue;
            }
            // Adding 53 and subtracting 1 twice leaves secondaryCounter + 51 before the modulo.
            int i2 = secondaryCounter + 53 - 1 - 0 - 1;
            int i3 = i2 % 128;
            SecurityCheckerImpl.primaryCounter = i3;
            int i4 = i2 % 2;
            int i5 = (i3 ^ 0x2d | i3 & 0x2d) << 1;
            int i6 = -(~i3 & 0x2d | i3 & ~0x2d);
            int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
            secondaryCounter = i7 % 128;
            int i8 = i7 % 2;
            return false;
        }
        // Null-hash exit: only updates the counter and returns false.
        int i2 = primary & 0x79;
        int i3 = ~i2 & (primary | 0x79);
        int i4 = -(-(i2 << 1));
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        return false;
    }

    @Override
    public final boolean isInstalledFromTrustedAppStore(Context context, Collection<String> collection) {
        // Adds 112 here and subtracts 1 below, so the stored value is secondaryCounter + 111
        // modulo 128.
        int i = SecurityCheckerImpl.secondaryCounter + 112 - 0;
        int i1 = 1;
        int i2 = i - 1;
        primaryCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 81 : 8) == 81) {
            throw null;
        }
        Collection stores;
        // The caller's collection is copied into a new HashSet, so adding the built-in stores
        // below never modifies the argument and duplicate names collapse to one entry.
        if (collection != null) {
            stores = new HashSet<>(collection);
            int secondary = SecurityCheckerImpl.secondaryCounter;
            int i3 = secondary & 0x21;
            int i4 = (secondary ^ 0x21 | i3) << 1;
            int i5 = -((secondary | 0x21) & ~i3);
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            primaryCounter = i6 % 128;
            int i7 = i6 % 2;
        } else {
            // A null collection is accepted and means only the built-in trusted stores are used.
            stores = new HashSet<>();
            int secondary = SecurityCheckerImpl.secondaryCounter;
            int i3 = secondary & 0x73;
            int i4 = ((secondary ^ 0x73 | i3) << 1) - ~-((secondary | 0x73) & ~i3) - 1;
            primaryCounter = i4 % 128;
            int i5 = i4 % 2;
        }
        // The built-in list is always merged in, so callers can only widen the set of accepted
        // installers, never narrow it.
        stores.addAll(TrustedAppStores.asList());
        // The helper decides from the merged set; its result is returned unchanged on this path.
        boolean installedFromTrustedAppStore = PackageManagerHelper.isInstalledFromTrustedAppStore(context, stores);
        int secondary = SecurityCheckerImpl.secondaryCounter;
        // (a & b) + (a | b) equals a + b, so this stores secondary + 47.
        int i3 = (secondary & 0x2f) + (secondary | 0x2f);
        primaryCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : i1) != 0) {
            return installedFromTrustedAppStore;
        }
        int i4 = 84 / 0;
        return installedFromTrustedAppStore;
    }

    @Override
    public final boolean isMaliciousAppsInstalled(Context context, Collection<String> collection) {
        int secondary = SecurityCheckerImpl.secondaryCounter;
        // Together with the shifted AND below this computes secondary + 0x2d; only the counter
        // changes.
        int i = secondary & ~0x2d | ~secondary & 0x2d;
        int i1 = (secondary & 0x2d) << 1;
        int i2 = (i ^ i1) + ((i & i1) << 1);
        primaryCounter = i2 % 128;
        boolean result = false;
        // True when the package manager knows any of the named apps.
        for (String packageName : collection) {
            try {
                // Flags 0 requests the basic package record. Any name the package manager resolves
                // sets result, and the loop keeps querying the remaining names instead of stopping
                // at the first hit.
                context.getPackageManager().getPackageInfo(packageName, 0);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed.
            }
        }
        // Reuses the secondary value read at the start, so this second update ignores the write
        // made above and stores secondary + 0x75.
        int i3 = secondary & 0x75;
        int i4 = (secondary | 0x75) & ~i3;
        int i5 = i3 << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        primaryCounter = i6 % 128;
        int i7 = i6 % 2;
        return result;
    }

    @Override
    public final boolean isApiLevelGreaterOrEqualTo(int apiLevel) {
        int secondary = SecurityCheckerImpl.secondaryCounter;
        // Adds 0x7a to the counter using 2(a | b) − (a ^ b) = a + b.
        int i1 = ((secondary | 0x7a) << 1) - (secondary ^ 0x7a);
        int i2 = ~i1 + ((i1 & ~0) << 1);
        primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        // Compares the running SDK_INT with the requested level inclusively: on API 30, a request
        // for 29 or 30 returns true and a request for 31 returns false.
        int i4 = Build.VERSION.SDK_INT >= apiLevel ? 91 : 96;
        if (i4 != 91) {
            int i5 = SecurityCheckerImpl.secondaryCounter + 52 - 1;
            primaryCounter = i5 % 128;
            if ((i5 % 2 == 0 ? 0 : 1) != 1) {
                int i6 = 96 / 0;
            }
            return false;
        }
        int secondary1 = SecurityCheckerImpl.secondaryCounter;
        int i5 = secondary1 + 54 - 1;
        primaryCounter = i5 % 128;
        boolean result = true;
        // This second write overwrites the value stored two lines above, leaving secondary1 +
        // 0x45.
        int i6 = ((secondary1 | 0x45) << 1) - (secondary1 ^ 0x45);
        primaryCounter = i6 % 128;
        int i7 = i6 % 2;
        return result;
    }

    // Looks for a class from the malicious list in the current call stack.
    private static Object stackContainsMaliciousClass(Object[] args) {
        try {
            // Throwing and catching an exception is how the method captures the current call
            // stack; the message is irrelevant and only getStackTrace is read.
            throw new Exception("");
        } catch (Exception e) {
            // Frame 0 is this helper itself, so the scan also covers dispatch and every caller
            // above it.
            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;
            int i = 0;
            int i1 = 0;
            while ((i1 < length ? 99 : 78) != 78) {
                int primary = SecurityCheckerImpl.primaryCounter;
                int i2 = primary & 0x39;
                int i3 = (primary | 0x39) & ~i2;
                int i4 = i2 << 1;
                // Bit form of primary + 0x39.
                int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
                SecurityCheckerImpl.secondaryCounter = i5 % 128;
                StackTraceElement element;
                Iterator<String> iterator;
                if ((i5 % 2 != 0 ? 41 : 34) != 34) {
                    element = stackTrace[i1];
                    iterator = MaliciousApps.asList().iterator();
                    int i6 = 95 / 0;
                } else {
                    element = stackTrace[i1];
                    // A fresh iterator over the prefix list is created for every frame, because
                    // each frame must be compared with every prefix.
                    iterator = MaliciousApps.asList().iterator();
                }
                while ((iterator.hasNext() ? 40 : 36) != 36) {
                    int secondary = SecurityCheckerImpl.secondaryCounter;
                    int i6 = secondary & 0x17;
                    int i7 = -(-(secondary | 0x17));
                    int i8 = (i6 & i7) + (i7 | i6);
                    SecurityCheckerImpl.primaryCounter = i8 % 128;
                    if ((i8 % 2 == 0 ? 1 : 0) != 0) {
                        String prefix = iterator.next();
                        element.getClassName().startsWith(prefix);
                        throw null;
                    }
                    String prefix = iterator.next();
                    // A frame matches when its fully qualified class name begins with one of the
                    // listed prefixes; a non-matching prefix only updates the counter and
                    // continues with the next prefix.
                    if ((element.getClassName().startsWith(prefix) ? 1 : 0) != 1) {
                        int primary1 = SecurityCheckerImpl.primaryCounter;
                        int i9 = primary1 & 0x49;
                        int i10 = ((primary1 | 0x49) & ~i9) - ~-(-(i9 << 1)) - 1;
                        SecurityCheckerImpl.secondaryCounter = i10 % 128;
                        int i11 = i10 % 2;
                        continue;
                    }
                    int secondary1 = SecurityCheckerImpl.secondaryCounter;
                    int i9 = ((secondary1 | 0x18) << 1) - (secondary1 ^ 0x18);
                    int i10 = ((i9 | 0xffffffff) << 1) - ~i9;
                    SecurityCheckerImpl.primaryCounter = i10 % 128;
                    int i11 = i10 % 2;
                    int i12 = secondary1 ^ 0x2b;
                    int i13 = (secondary1 & 0x2b | i12) << 1;
                    int i14 = -i12;
                    int i15 = (i13 ^ i14) + ((i13 & i14) << 1);
                    SecurityCheckerImpl.primaryCounter = i15 % 128;
                    if ((i15 % 2 == 0 ? 1 : i) != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    // The first matching frame and prefix end the scan with true; later frames are
                    // not examined.
                    return true;
                }
                int i6 = i1 & 1;
                int i7 = i1 ^ 1 | i6;
                // Advances the frame index by one: i1 = 0 gives i6 = 0, i7 = 1 and a new i1 of 1;
                // i1 = 1 gives i6 = 1, i7 = 1 and a new i1 of 2.
                i1 = ((i7 & i6) << 1) + (i6 ^ i7);
                int secondary = SecurityCheckerImpl.secondaryCounter;
                int i8 = ((secondary | 0x32) << 1) - (secondary ^ 0x32);
                int i9 = ((i8 | 0xffffffff) << 1) - ~i8;
                SecurityCheckerImpl.primaryCounter = i9 % 128;
                int i10 = i9 % 2;
            }
            int primary = SecurityCheckerImpl.primaryCounter;
            int i2 = primary ^ 0x5d;
            int i3 = (primary & 0x5d | i2) << 1;
            int i4 = -i2;
            int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
            SecurityCheckerImpl.secondaryCounter = i5 % 128;
            int i6 = i5 % 2;
            // Reached after every frame was compared with every prefix without a match, including
            // the case of an empty prefix list.
            return false;
        }
    }

    private static Object hasTestKeysTag(Object[] args) {
        int i = (int) System.currentTimeMillis();
        int i1 = ~i & 0x5229f5d4 | 0xadd60a2b & i;
        int i2 = 0x5229f5d4 & i;
        int i3 = i1 & i2 | i1 ^ i2;
        int i4 = (i3 | 0xffffffff) & ~(i3 & ~0);
        int i5 = -(-((i4 & 0x1440028 | 0x1440028 ^ i4) * -283));
        int i6 = 0xc6b21de & i5;
        int i7 = i5 ^ 0xc6b21de | i6;
        int i8 = (i6 & i7) + (i7 | i6);
        int i9 = i8 & 0xf62943dc;
        int i10 = i9 - ~-(-(0xf62943dc ^ i8 | i9)) - 1;
        int i11 = i & 0x536df5fc | 0x536df5fc ^ i;
        int i12 = i11 & 0;
        int i13 = (~i11 & ~0 | i12) & ~0;
        int i14 = -(-((i13 & i12 | i12 ^ i13) * 283));
        int i15 = ((i10 | i14) << 1) - (i14 ^ i10);
        int i16 = (int) System.currentTimeMillis();
        int i17 = i16 & 0;
        int i18 = ~i16;
        int i19 = i18 & ~0;
        int i20 = (i16 & 0 | i19) & ~0;
        int i21 = i17 & i20 | i17 ^ i20;
        int i22 = i21 & 0xafdcfbff | 0xafdcfbff ^ i21;
        int i23 = i22 & 0;
        int i24 = ~i22 & ~0;
        int i25 = i24 & i23 | i23 ^ i24;
        int i26 = 0x56336710 & i16;
        int i27 = ~i26 & (0x56336710 | i16);
        int i28 = i26 & i27 | i27 ^ i26;
        int i29 = i28 & ~0;
        int i30 = (i28 | 0xffffffff) & (~i29 & ~0 | i29 & 0);
        int i31 = ~i30 & i25 | ~i25 & i30;
        int i32 = i25 & i30;
        int i33 = -(-((i32 & i31 | i31 ^ i32) * 520));
        int i34 = 0xaf35ebe6 & i33;
        int i35 = (i33 | 0xaf35ebe6) & ~i34;
        int i36 = i34 << 1;
        int i37 = i16 & 0;
        int i38 = i37 & i19 | i37 ^ i19;
        int i39 = 0x56336710 & i38 | ~i38 & 0xa9cc98ef | 0xa9cc98ef & i38;
        int i40 = i39 & 0;
        int i41 = (i39 | 0xffffffff) & ~(i39 & ~0) & ~0;
        int i42 = i41 & i40 | i40 ^ i41;
        int i43 = i18 & 0x582b1c86 | i16 & 0xa7d4e379;
        int i44 = 0x582b1c86 & i16;
        int i45 = i43 & i44 | i43 ^ i44;
        int i46 = i45 & ~0;
        int i47 = (~i45 | i46) & (~(i46 & ~0) & (i46 | 0xffffffff));
        int i48 = (i35 & i36) + (i35 | i36) + (i42 & i47 | i42 ^ i47) * -1040;
        int i49 = 0xa7d4e379 & i38;
        int i50 = (i38 | 0xa7d4e379) & ~i49;
        int i51 = i50 & i49 | i50 ^ i49;
        int i52 = i51 & ~0;
        int i53 = (~i51 | i52) & ~i52;
        int i54 = i53 & 0x6106310;
        int i55 = (i53 | 0x6106310) & ~i54;
        int i56 = i55 & i54 | i55 ^ i54;
        int i57 = (i16 | 0x582b1c86) & ~i44;
        int i58 = i57 & i44 | i57 ^ i44;
        int i59 = i58 & ~0;
        int i60 = (~i58 | i59) & (i59 & 0 | ~i59 & ~0);
        int i61 = (i60 & i56 | (~i60 & i56 | ~i56 & i60)) * 520;
        int i62 = i48 & i61;
        int i63 = (i61 | i48) & ~i62;
        int i64 = -(-(i62 << 1));
        int i65 = (i63 ^ i64) + ((i63 & i64) << 1);
        // Build.TAGS can be null on some builds; a null value skips the test and returns false.
        String tags = Build.TAGS;
        if ((tags != null ? 30 : 57) != 57) {
            int primary = SecurityCheckerImpl.primaryCounter;
            int i66 = (primary & ~0x15 | ~primary & 0x15) - ~-(-((primary & 0x15) << 1)) - 1;
            secondaryCounter = i66 % 128;
            if ((i66 % 2 != 0 ? 61 : 22) == 61) {
                tags.contains("test-keys");
                ((Object) null).hashCode();
                throw null;
            }
            // Only the presence of the literal "test-keys" anywhere in the tags string counts as a
            // positive.
            if ((tags.contains("test-keys") ? 1 : 0) != 0) {
                int primary1 = SecurityCheckerImpl.primaryCounter;
                int i67 = primary1 & 0x47;
                int i68 = (primary1 ^ 0x47 | i67) << 1;
                int i69 = -((primary1 | 0x47) & ~i67);
                int i70 = (i68 & i69) + (i69 | i68);
                secondaryCounter = i70 % 128;
                int i71 = i70 % 2;
                return true;
            }
        }
        // Shared negative exit for null tags or tags without the marker.
        int i66 = SecurityCheckerImpl.primaryCounter + 13 - 1;
        int i67 = ~i66 + ((i66 & ~0) << 1);
        secondaryCounter = i67 % 128;
        if ((i67 % 2 != 0 ? 59 : 76) == 59) {
            throw null;
        }
        return false;
    }

    private static Object anyRootFileExists(Object[] args) {
        SecurityCheckerImpl impl = (SecurityCheckerImpl) args[0];
        int primary = SecurityCheckerImpl.primaryCounter;
        int i = (primary ^ 0x73) + ((primary & 0x73) << 1);
        SecurityCheckerImpl.secondaryCounter = i % 128;
        if ((i % 2 != 0 ? 94 : 81) != 81) {
            ((List) dispatch(new Object[0], -359057383, 359057389, (int) System.currentTimeMillis()))
                    .iterator();
            throw null;
        }
        // Selector 6 (−359057383 + 359057389) rebuilds the list of ten File objects on every call,
        // so each check decodes the paths again.
        Iterator iterator = ((List) dispatch(new Object[0], -359057383, 359057389,
                (int) System.currentTimeMillis())).iterator();
        while ((iterator.hasNext() ? 1 : 0) == 1) {
            int secondary = SecurityCheckerImpl.secondaryCounter;
            int i1 = secondary & 0x23;
            int i2 = ((secondary | 0x23) & ~i1) - ~(i1 << 1) - 1;
            SecurityCheckerImpl.primaryCounter = i2 % 128;
            if ((i2 % 2 == 0 ? 69 : 61) == 69) {
                ((File) iterator.next()).exists();
                ((Object) null).hashCode();
                throw null;
            }
            // The first path that exists returns true; File.exists is false for a missing path, so
            // a device with none of the files falls through to false.
            if ((((File) iterator.next()).exists() ? 0 : 1) != 1) {
                int primary1 = SecurityCheckerImpl.primaryCounter;
                int i3 = (primary1 & 0x4d) + (primary1 | 0x4d);
                SecurityCheckerImpl.secondaryCounter = i3 % 128;
                int i4 = i3 % 2;
                return true;
            }
            int secondary1 = SecurityCheckerImpl.secondaryCounter;
            int i3 = secondary1 & 0x57;
            int i4 = i3 - ~-(-(secondary1 ^ 0x57 | i3)) - 1;
            SecurityCheckerImpl.primaryCounter = i4 % 128;
            int i5 = i4 % 2;
        }
        int secondary = SecurityCheckerImpl.secondaryCounter;
        int i1 = (secondary & 0x23) + (secondary | 0x23);
        SecurityCheckerImpl.primaryCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 0 : 21) == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // No listed path exists, so no root indicator was found on disk.
        return false;
    }

    private static Object createRootFileList(Object[] args) {
        // Ten fixed entries; each path is produced at run time by passing an encoded literal
        // through selector 4 (−157370848 + 157370852), the string decoder.
        File[] files = new File[10];
        int i = 1;
        files[0] = new File((String) dispatch(new Object[]{"Wmw4SWNsVWhQMjVUZTN3bkxDTkpPQ014YlJsMU1tZEVMQUBTU3h4QVNGRVVrRXlDd3dJZjFZNVhWRkVIbndISEFZMFJ3"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[1] = new File((String) dispatch(new Object[]{"SkFRZWRqc09iUkFAQzNkOEgxVWhIbVU"}, -157370848,
                157370852, (int) System.currentTimeMillis()));
        files[2] = new File((String) dispatch(new Object[]{"ZVR4Q1ZnTkFNUU5UWWpsQUZUUUBWazg3SlhjbFhDd3hDMWR2WmtF"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[3] = new File((String) dispatch(new Object[]{"TzFwWUhHaHRmSGw1UkdCZEJRNDVARkNraGJ4d0lFVllCSmdrektuMU0"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[4] = new File((String) dispatch(new Object[]{"RlNSSE1WQlJRVzlKY2tZeFNCb3NLRDVEQUFAT2tBbVJURi1MUUFxRXlvZU1IaEZSaEV3ZFE"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[5] = new File((String) dispatch(new Object[]{"UEVFU0gwNHBaMElrZHgwTERUaHZHVGhSQEV5VnpheThHQ3kxSEZuRWtiMUVCTmtzaw"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[6] = new File((String) dispatch(new Object[]{"Y1JnV1IxVnlhZ1k5Wm0wTU9tOGJTeVZzQFhtdHZOQ0VYQnlsT0FrSjBXQVoxWkZZWg"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[7] = new File((String) dispatch(new Object[]{"VFM0cERYUUpFM0paTkQ1TFdESW9PRDRzQnhsQk1GRUBZbDFRZmdCc2ZsMDdYVkJrUGxOQlZFMU5ZWHh1UXlR"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[8] = new File((String) dispatch(new Object[]{"T1ZKbFZDNTVDaUZRWkZVSkR5c0BGallFSUU5V1prNHpCVGttZkY0"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        files[9] = new File((String) dispatch(new Object[]{"ZlROT0tUOGFRbkV2QlFAVWtBN0JsMXpMRjVjY0E"},
                -157370848, 157370852, (int) System.currentTimeMillis()));
        // Arrays.asList returns a fixed-size list backed by the array, which is enough because
        // callers only iterate it.
        List list = Arrays.asList(files);
        int primary = SecurityCheckerImpl.primaryCounter;
        int i1 = (primary & 0x6f) + (primary | 0x6f);
        secondaryCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : i) == 0) {
            throw null;
        }
        return list;
    }

    private static Object anySignatureMatchesHash(Object[] args) {
        // Argument layout shared with the key pair whose sum is 0: the checker instance, the
        // signature array and the expected hash string.
        SecurityCheckerImpl impl = (SecurityCheckerImpl) args[0];
        Signature[] signatures = (Signature[]) args[1];
        String expectedHash = (String) args[2];
        int primary = SecurityCheckerImpl.primaryCounter;
        int i = primary ^ 0x55;
        int i1 = ((primary & 0x55 | i) << 1) - ~-i - 1;
        int i2 = i1 % 128;
        SecurityCheckerImpl.secondaryCounter = i2;
        int length;
        int i3;
        // Both branches read the same length and start at index 0; only the counter parity
        // differs.
        if ((i1 % 2 != 0 ? 0 : 1) != 1) {
            length = signatures.length;
            i3 = 0;
        } else {
            length = signatures.length;
            i3 = 0;
        }
        int i4 = (i2 | 0x11) << 1;
        int i5 = -(i2 ^ 0x11);
        int i6 = (i4 & i5) + (i5 | i4);
        SecurityCheckerImpl.primaryCounter = i6 % 128;
        int i7 = i6 % 2;
        while ((i3 < length ? 0 : 1) != 1) {
            int i8 = SecurityCheckerImpl.primaryCounter + 87;
            SecurityCheckerImpl.secondaryCounter = i8 % 128;
            if ((i8 % 2 != 0 ? 5 : 40) == 5) {
                ((Boolean) dispatch(new Object[]{impl, signatures[i3], expectedHash}, -417158602, 417158610,
                        System.identityHashCode(impl))).booleanValue();
                throw null;
            }
            // Selector 8 (−417158602 + 417158610) hashes one signature and compares it with the
            // expected hash; the first match ends the loop with true.
            if ((((Boolean) dispatch(new Object[]{impl, signatures[i3], expectedHash}, -417158602, 417158610,
                    System.identityHashCode(impl))).booleanValue() ? 1 : 0) != 0) {
                int secondary = SecurityCheckerImpl.secondaryCounter;
                int i9 = (secondary ^ 0x45 | secondary & 0x45) << 1;
                int i10 = -(~secondary & 0x45 | secondary & ~0x45);
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                SecurityCheckerImpl.primaryCounter = i11 % 128;
                int i12 = i11 % 2;
                return true;
            }
            int i9 = i3 ^ 1;
            int i10 = (i3 & 1) << 1;
            // Adds one to the index: (x ^ 1) and ((x & 1) << 1) sum to x + 1, so index 0 becomes 1
            // and index 1 becomes 2.
            i3 = (i9 & i10) + (i9 | i10);
            int secondary = SecurityCheckerImpl.secondaryCounter;
            int i11 = secondary & 9;
            int i12 = ((secondary ^ 9 | i11) << 1) - ((secondary | 9) & ~i11);
            SecurityCheckerImpl.primaryCounter = i12 % 128;
            int i13 = i12 % 2;
        }
        int secondary = SecurityCheckerImpl.secondaryCounter;
        int i8 = secondary ^ 0x3f;
        int i9 = ((secondary & 0x3f | i8) << 1) - i8;
        SecurityCheckerImpl.primaryCounter = i9 % 128;
        int i10 = i9 % 2;
        // An empty signature array or no matching signature gives false.
        return false;
    }

    private static Object signatureMatchesHash(Object[] args) {
        SecurityCheckerImpl impl = (SecurityCheckerImpl) args[0];
        Signature signature = (Signature) args[1];
        String expectedHash = (String) args[2];
        int i = primaryCounter + 19 - 1;
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        secondaryCounter = i1 % 128;
        boolean matches;
        digestCheck: {
            NoSuchAlgorithmException e;
            if ((i1 % 2 != 0 ? 79 : 47) != 79) {
                // Selector 2 normalizes the expected hash so that separators and letter case do
                // not prevent a match against the lowercase hex digest.
                String normalized = (String) dispatch(new Object[]{expectedHash}, -898362544, 898362546,
                        (int) System.currentTimeMillis());
                try {
                    // The digest algorithm name is itself decoded at run time through selector 4;
                    // an unknown name raises NoSuchAlgorithmException, which makes the check
                    // return false.
                    MessageDigest digest = MessageDigest.getInstance((String) dispatch(new Object[]{"SUZaVFgyQW5AY3g0U2JWVVI"},
                            -157370848, 157370852, (int) System.currentTimeMillis()));
                    // The digest covers the raw encoded bytes of the signing certificate returned
                    // by toByteArray.
                    digest.update(signature.toByteArray());
                    // Selector 1 turns the digest into lowercase two-digit hex pairs, and
                    // String.equals requires an exact match with the normalized hash.
                    matches = ((String) dispatch(new Object[]{digest.digest()}, -410214865, 410214866,
                            (int) System.currentTimeMillis())).equals(normalized);
                    break digestCheck;
                } catch (NoSuchAlgorithmException e1) {
                    e = e1;
                }
            } else {
                String normalized = (String) dispatch(new Object[]{expectedHash}, -898362544, 898362546,
                        (int) System.currentTimeMillis());
                try {
                    MessageDigest digest = MessageDigest.getInstance((String) dispatch(new Object[]{"SUZaVFgyQW5AY3g0U2JWVVI"},
                            -157370848, 157370852, (int) System.currentTimeMillis()));
                    digest.update(signature.toByteArray());
                    matches = ((String) dispatch(new Object[]{digest.digest()}, -410214865, 410214866,
                            (int) System.currentTimeMillis())).equals(normalized);
                } catch (NoSuchAlgorithmException e1) {
                    // A missing digest algorithm is treated as a non-matching signature rather
                    // than an error for the caller.
                    e = e1;
                    return false;
                }
                try {
                    try {
                        if (false) {
                            throw (NoSuchAlgorithmException) null;
                        }
                        int i2 = 19 / 0;
                        break digestCheck;
                    } catch (NoSuchAlgorithmException e1) {
                        e = e1;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            return false;
        }
        // Result of the hex comparison from the successful digest path.
        return matches;
    }

    private static Object normalizeHash(Object[] args) {
        String hash = (String) args[0];
        // Adds 103 to the secondary counter before choosing a branch.
        int i = secondaryCounter + 103;
        SecurityCheckerImpl.primaryCounter = i % 128;
        String normalized;
        if ((i % 2 == 0 ? 57 : 34) != 57) {
            normalized = hash.replaceAll((String) dispatch(new Object[]{"ZlFAUnc"}, -157370848, 157370852,
                    (int) System.currentTimeMillis()), "").toLowerCase(Locale.US);
        } else {
            normalized = hash.replaceAll((String) dispatch(new Object[]{"ZlFAUnc"}, -157370848, 157370852,
                    (int) System.currentTimeMillis()), "").toLowerCase(Locale.US);
            int i1 = 14 / 0;
        }
        int primary = SecurityCheckerImpl.primaryCounter;
        int i1 = primary ^ 0x43;
        int i2 = (primary & 0x43) << 1;
        // Bit form of primary + 0x43.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        secondaryCounter = i3 % 128;
        int i4 = i3 % 2;
        return normalized;
    }

    private static Object hexEncode(Object[] args) {
        int i = 0;
        byte[] bytes = (byte[]) args[0];
        StringBuilder builder = new StringBuilder();
        // An empty array skips the loop and returns the empty string.
        int length = bytes.length;
        // Adds 38 here; the next line subtracts 1 through ~i1 + 2·i1, storing secondaryCounter +
        // 37.
        int i1 = SecurityCheckerImpl.secondaryCounter + 38;
        int i2 = ~i1 + ((i1 & ~0) << 1);
        SecurityCheckerImpl.primaryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        while ((i4 < length ? 0 : 1) != 1) {
            int i5 = (int) System.currentTimeMillis();
            int i6 = ~i5;
            int i7 = 0x71f5ebac & i6 | i5 & 0x8e0a1453;
            int i8 = 0x71f5ebac & i5;
            int i9 = i7 & i8 | i7 ^ i8;
            int i10 = i9 & ~0;
            int i11 = ((~i9 | i10) & (~(i10 & ~0) & (i10 | 0xffffffff))) * 623;
            int i12 = -(~i11 & ~0 | i11 & 0);
            int i13 = (0x7cecb96 & i12) + (i12 | 0x7cecb96) - 0 - 1;
            int i14 = i6 & ~0 | i5 & 0;
            int i15 = -(-((i14 & 0x2001400c | (0xdffebff3 & i14 | ~i14 & 0x2001400c)) * -623));
            int i16 = (i13 ^ i15) + ((i15 & i13) << 1);
            int i17 = 0x6155e3ac & i5;
            int i18 = (0x6155e3ac | i5) & ~i17;
            int i19 = i18 & i17 | i18 ^ i17;
            int i20 = i19 & 0;
            int i21 = (~i19 & ~0 | i20) & ~0;
            int i22 = i21 & i20 | i20 ^ i21;
            int i23 = 0x71f5ebac & i22 | ~i22 & 0x8e0a1453;
            int i24 = i22 & 0x8e0a1453;
            int i25 = i24 & i23 | i23 ^ i24;
            int i26 = i5 & 0x30a1480c | 0x30a1480c ^ i5;
            int i27 = i26 & 0;
            int i28 = ~i26 & ~0;
            int i29 = i28 & i27 | i27 ^ i28;
            int i30 = i25 & i29;
            int i31 = (i29 | i25) & ~i30;
            int i32 = -(-((i31 & i30 | i31 ^ i30) * 623));
            int i33 = i16 - ((i32 | 0xffffffff) & ~(i32 & ~0)) - 0 - 1;
            int i34 = (int) System.currentTimeMillis();
            int i35 = 0x41bc0b7a & i34;
            int i36 = i34 | 0x41bc0b7a;
            int i37 = ~i35 & i36;
            int i38 = i37 & i35 | i37 ^ i35;
            int i39 = i38 & 0;
            int i40 = (~i38 & ~0 | i38 & 0) & ~0;
            int i41 = i40 & i39 | i39 ^ i40;
            int i42 = ~i41 & 0x4034007a | 0xbfcbff85 & i41;
            int i43 = i41 & 0x4034007a;
            int i44 = (i43 & i42 | i42 ^ i43) * -196;
            int i45 = 0x246ee592 & i44;
            int i46 = ((i44 | 0x246ee592) & ~i45) + (i45 << 1);
            int i47 = i46 & 0x1cbef6d0;
            int i48 = i46 ^ 0x1cbef6d0 | i47;
            int i49 = i36 & 0;
            int i50 = (~i36 & ~0 | i36 & 0) & ~0;
            int i51 = (i50 & i49 | i49 ^ i50 | 0x1880b00) * 196;
            if ((i33 > ((i47 | i48) << 1) - (i48 ^ i47) - ~-((i51 | 0xffffffff) & ~(i51 & ~0)) - 1 - 0 - 1 ? 49 : 14)
                    != 49) {
                // %02x formats a Byte as two lowercase hex digits, treating negatives as unsigned:
                // byte 10 gives "0a" and byte −1 gives "ff", so {10, −1} yields "0aff".
                builder.append(String.format("%02x", Byte.valueOf(bytes[i4])));
                int i52 = (i4 & 0x5e) + (i4 | 0x5e);
                int i53 = ((i52 | 0xffffffff) << 1) - ~i52;
                // Net step is one: i52 = i4 + 94, i53 = i52 − 1, and xoring with 0xffffffa4 (which
                // is ~0x5b) plus the shifted AND adds ~0x5b, that is −92, so the index goes from
                // i4 + 93 to i4 + 1.
                i4 = (i53 ^ 0xffffffa4) - ~((i53 & ~0x5b) << 1) - 1;
            } else {
                byte b = bytes[i4];
                Object[] formatArgs = new Object[1];
                formatArgs[1] = b;
                builder.append(String.format("%02x", formatArgs));
                int i52 = (i4 ^ 0x61 | i4 & 0x61) << 1;
                int i53 = -(~i4 & 0x61 | i4 & ~0x61);
                i4 = (i52 & i53) + (i53 | i52);
            }
            int primary = SecurityCheckerImpl.primaryCounter;
            int i52 = (primary & ~0xb | ~primary & 0xb) + ((primary & 0xb) << 1);
            SecurityCheckerImpl.secondaryCounter = i52 % 128;
            int i53 = i52 % 2;
        }
        // Two characters per input byte, so a 32-byte digest yields a 64-character string.
        String hex = builder.toString();
        int secondary = SecurityCheckerImpl.secondaryCounter;
        int i5 = ((secondary | 0x46) << 1) - (secondary ^ 0x46);
        int i6 = ~i5 + ((i5 & ~0) << 1);
        SecurityCheckerImpl.primaryCounter = i6 % 128;
        if ((i6 % 2 == 0 ? 1 : i) == 1) {
            ((Object) null).hashCode();
            throw null;
        }
        return hex;
    }

    private static Object deobfuscateString(Object[] args) {
        String encoded = (String) args[0];
        int secondary = SecurityCheckerImpl.secondaryCounter;
        // Computes secondary + 0x4a − 1 as the new primary counter.
        int i = (secondary ^ 0x4a) + ((secondary & 0x4a) << 1) - 0 - 1;
        primaryCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            StringObfuscator.deobfuscate(encoded);
            ((Object) null).hashCode();
            throw null;
        }
        // Delegates to the shared string decoder; the paths, regex and algorithm name in this
        // class all come through this call via selector 4.
        return StringObfuscator.deobfuscate(encoded);
    }

    private static String deobfuscate(String encoded) {
        // Selector 4: decodes an encoded literal into plain text.
        return (String) dispatch(new Object[]{encoded}, -157370848, 157370852, (int) System.currentTimeMillis());
    }

    private static String toHexString(byte[] bytes) {
        // Selector 1: lowercase hex encoding of a byte array.
        return (String) dispatch(new Object[]{bytes}, -410214865, 410214866, (int) System.currentTimeMillis());
    }

    private static String normalize(String hash) {
        // Selector 2: strips the decoded pattern from a hash and lowercases it.
        return (String) dispatch(new Object[]{hash}, -898362544, 898362546, (int) System.currentTimeMillis());
    }

    private boolean signatureMatches(Signature signature, String expectedHash) {
        // Selector 8: compares one signature's hex digest with the expected hash.
        return (Boolean) dispatch(new Object[]{this, signature, expectedHash}, -417158602, 417158610,
                System.identityHashCode(this));
    }

    private boolean matchesAnySignatureArray(Signature[] signatures, String expectedHash) {
        // Key sum 0 falls to the default case: true if any signature in the array matches.
        return (Boolean) dispatch(new Object[]{this, signatures, expectedHash}, -482837012, 482837012,
                System.identityHashCode(this));
    }

    private static List<File> getSuspiciousFiles() {
        // Selector 6: builds the list of ten decoded file paths.
        return (List) dispatch(new Object[0], -359057383, 359057389, (int) System.currentTimeMillis());
    }

    private boolean hasRootFiles() {
        // Selector 5: true if any path in that list exists.
        return (Boolean) dispatch(new Object[]{this}, -1994630622, 1994630627, System.identityHashCode(this));
    }

    private static boolean isTestKeysBuild() {
        // Selector 7: true if Build.TAGS contains "test-keys".
        return (Boolean) dispatch(new Object[0], -1413524200, 1413524207, (int) System.currentTimeMillis());
    }

    private static boolean isStackHooked() {
        // Selector 3: true if a stack frame's class name starts with a listed prefix.
        return (Boolean) dispatch(new Object[0], 256967338, -256967335, (int) System.currentTimeMillis());
    }
}
