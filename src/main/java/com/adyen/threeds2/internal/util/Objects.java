/*
 * Null-tolerant equality and hash helpers, plus a constructor that refuses instantiation with an
 * AssertionError whose message comes from decode. decode builds a String from a slice of the
 * static encoded table, using the shared cipherKey and a per-call key. equals and hashCode rewrite
 * the guard counters on each call, and decode rewrites its own pair inside its loops.
 */
package com.adyen.threeds2.internal.util;

import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import stringcodec.state.DecodeCursor;

import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput;
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName;

public final class Objects {
    private static int decodeStateLow;
    private static int decodeStateHigh;
    private static long cipherKey;
    /**
     * Shared by equals and hashCode; the modulo 128 updates keep both in 0..127.
     */
    private static int guardCounter;
    private static int guardState;
    private static char[] encoded;

    // Utility class; building an instance always fails.
    private Objects() {
        // The decode arguments come from framework calls rather than literals: any touch slop
        // below 256 gives key 0, the maximum key code is far below 65536 so length is 39, and a
        // packed position of 0L has type 0, so offset is 0.
        char j = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int length2 = (KeyEvent.getMaxKeyCode() >> 16) + 39;
        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
        Object[] objArr2 = new Object[1];
        decode(j, length2, packedPositionType, objArr2);
        String message = ((String) objArr2[0]).intern();
        throw new AssertionError(message);
    }

    /**
     * Returns true for the same reference, including two nulls; otherwise a null first argument
     * gives false and a non-null one delegates, so equals("a", null) asks "a".equals(null).
     */
    public static boolean equals(Object obj, Object obj2) {
        int i = guardState + 17;
        int i1 = i % 128;
        guardCounter = i1;
        if (obj != obj2) {
            i1 += 11;
            guardState = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            if (obj == null || !obj.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null maps to 0, and any other object gives its own hashCode, consistent with equals above.
     */
    public static int hashCode(Object obj) {
        int counter = guardCounter;
        int i = counter + 89;
        guardState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (obj != null) {
            counter += 49;
            guardState = counter % 128;
            return obj.hashCode();
        }
        return 0;
    }

    // Decodes length characters of the encoded table, starting at offset, into objArr[0].
    private static void decode(char key, int length, int offset, Object[] objArr) {
        DecodeCursor cursor = new DecodeCursor();
        long[] jArr = new long[length];
        cursor.position = 0;
        // First pass: each table character is converted, then run through decodeChar with its
        // position, cipherKey and key, and held as a long.
        while (cursor.position < length) {
            int i4 = decodeStateLow + 33;
            decodeStateHigh = i4 % 128;
            if (i4 % 2 != 0) {
                jArr[cursor.position] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.toCharCode(encoded[cursor.position + offset]), cursor.position, cipherKey, key);
            } else {
                jArr[cursor.position] = GetInstallerPackageName.Companion.decodeChar(NoEntryChallengeInput.toCharCode(encoded[offset << cursor.position]), cursor.position, cipherKey, key);
            }
            CancelledChallengeInput.advance(cursor, cursor);
        }
        char[] cArr = new char[length];
        cursor.position = 0;
        // Second pass narrows each long to char, keeping only its low 16 bits.
        while (cursor.position < length) {
            int i5 = decodeStateLow + 107;
            decodeStateHigh = i5 % 128;
            cArr[cursor.position] = (char) jArr[cursor.position];
            CancelledChallengeInput.advance(cursor, cursor);
        }
        objArr[0] = new String(cArr);
    }

    static {
        decodeStateLow = 0;
        decodeStateHigh = 1;
        encoded = new char[]{};
        cipherKey = -5992602439840241561L;
        guardCounter = 0;
        guardState = 1;
    }
}
