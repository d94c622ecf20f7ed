/*
 * Holds up to three optional image strings, one for each display density (medium, high and
 * extra-high), read from a nested JSON object and carried between Android components as a
 * Parcelable. parse looks up the nested object for a given message field and returns null when it
 * is absent. Otherwise it hands the object to the private constructor, which requires at least one
 * density and throws if there is none; parse then rewraps that failure with the field's
 * identifier. Exception messages come from decodeString, which depends on the four keys loaded by
 * the static initializer. The static sequence counters are shared by every method and instance and
 * stay within 0 to 127.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import atd.cipher.CipherState;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;

import java.util.Objects;

import kotlinx.serialization.json.JsonObject;

public final class Image implements Parcelable {
    // Rolling counters updated on each call; some parities take a throwing branch.
    private static int sequenceB;
    private static int sequenceA;
    /**
     * Changed only by decodeString: each index is recomputed from the other and kept below 128,
     * and cipherIndexB starts at 1.
     */
    private static int cipherIndexA;
    private static int cipherIndexB = 1;
    /**
     * Set only by initKeys; until the static initializer runs they hold '\0'.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    /**
     * Null means this density was not supplied, and parcelling keeps that meaning.
     */
    private String medium;
    private String high;
    private String extraHigh;


    public static Image parse(JsonObject data, MessageField field)
            throws ThreeDS2ChallengeException {
        int i = sequenceA + 17;
        sequenceB = i % 128;
        JsonObject jsonObject = JsonObjectExtensionsKt.getOptJsonObject(data, field).getOrThrow();
        if (i % 2 != 0) {
            int i2 = 51 / 0;
        }
        // A missing nested object gives null rather than an exception, so callers treat the image
        // as optional.
        if (jsonObject == null) {
            sequenceB = (sequenceA + 63) % 128;
            return null;
        }
        try {
            return new Image(jsonObject);
        } catch (ThreeDS2ChallengeException e) {
            Object[] objArr = new Object[1];
            decodeString("", Long.signum(SystemClock.elapsedRealtime()) + 24, objArr);
            String message = new StringBuilder().append(((String) objArr[0]).intern())
                    .append(field.getIdentifier()).toString();
            throw new ThreeDS2ChallengeException(message, ErrorType.DATA_ELEMENT_INVALID_FORMAT,
                    ResultCode.MESSAGE_FIELD_INVALID_FORMAT, field);
        }
    }
    /**
     * Writes its result into outputArray[0]. Characters are taken in pairs, so value needs an even
     * length. Each pair goes through 16 rounds of cipherRound that mix its two halves with the
     * keys, and only the first length characters of the decoded buffer are returned.
     */
    private static void decodeString(String value, int length, Object[] outputArray) {
        char[] chars;
        if (value != null) {
            int i = cipherIndexA + 9;
            cipherIndexB = i % 128;
            chars = value.toCharArray();
            if (i % 2 == 0) {
                int i2 = 20 / 0;
            }
        } else {
            chars = null;
        }
        CipherState key = new CipherState();
        char[] dst = new char[chars.length];
        key.index = 0;
        char[] data = new char[2];
        while (key.index < chars.length) {
            data[0] = chars[key.index];
            data[1] = chars[key.index + 1];
            // delta drops by 40503 each round in int arithmetic, so 58224 becomes 17721, then
            // -22782, and so on.
            int delta = 58224;
            for (int round = 0; round < 16; round++) {
                cipherIndexA = (cipherIndexB + 73) % 128;
                char second = data[1];
                char first = data[0];
                char result = PermissionRequestedChecker.cipherRound(second,
                        first + delta ^ (first << 4) + (char) (int) (keyA ^ 0x7ccf099184049c05L), first >>> 5, keyB);
                // The new second half feeds the update of the first half, so these two steps
                // cannot be swapped.
                data[1] = result;
                data[0] = PermissionRequestedChecker.cipherRound(data[0],
                        result + delta ^ (result << 4) + (char) (int) (keyC ^ 0x7ccf099184049c05L), result >>> 5, keyD);
                delta -= 40503;
            }
            dst[key.index] = data[0];
            dst[key.index + 1] = data[1];
            // advance moves key.index on to the next pair; this call is the only thing that lets
            // the loop end.
            EnabledInputMethods.Companion.advance(key, key);
        }
        // The caller's length must not exceed the number of decoded characters.
        outputArray[0] = new String(dst, 0, length);
    }
    /**
     * Called from the static initializer before CREATOR is built. decodeString masks keyA and keyC
     * with the same constant and uses keyB and keyD unchanged.
     */
    static void initKeys() {
        keyA = '\ua7d4';
        keyB = '\ua778';
        keyC = '\u0cd6';
        keyD = '\u7257';
    }

    /**
     * Each density is read on its own and any of them may be missing. If all three are missing,
     * the constructor throws MESSAGE_ISSUER_IMAGE_NO_DENSITY_PRESENT, which parse turns into a
     * field format error.
     */
    private Image(JsonObject data) throws ThreeDS2ChallengeException {
        medium = JsonObjectExtensionsKt.getOptString(data, MessageField.ISSUER_IMAGE_MEDIUM).getOrThrow();
        high = JsonObjectExtensionsKt.getOptString(data, MessageField.ISSUER_IMAGE_HIGH).getOrThrow();
        extraHigh = JsonObjectExtensionsKt.getOptString(data, MessageField.ISSUER_IMAGE_EXTRA_HIGH).getOrThrow();
        if (medium == null && high == null && extraHigh == null) {
            Object[] objArr = new Object[1];
            decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 25, objArr);
            throw new ThreeDS2ChallengeException(((String) objArr[0]).intern(),
                    ErrorType.DATA_ELEMENT_INVALID_FORMAT, ResultCode.MESSAGE_ISSUER_IMAGE_NO_DENSITY_PRESENT);
        }
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them; changing one order
     * without the other would shift every density.
     */
    protected Image(Parcel source) {
        medium = readOptString(source);
        high = readOptString(source);
        extraHigh = readOptString(source);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check rejects null and every other type.
        if (o != null && getClass() == o.getClass()) {
            Image image = (Image) o;
            if (!Objects.equals(medium, image.medium)) {
                sequenceA = (sequenceB + 113) % 128;
                return false;
            }
            if (!Objects.equals(high, image.high)) {
                sequenceA = (sequenceB + 17) % 128;
                return false;
            }
            return Objects.equals(extraHigh, image.extraHigh);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (medium != null) {
            int i = sequenceA + 65;
            sequenceB = i % 128;
            if (i % 2 != 0) {
                medium.hashCode();
                throw null;
            }
            hashCode = medium.hashCode();
        } else {
            sequenceB = (sequenceA + 117) % 128;
            hashCode = 0;
        }
        // Combines the three hashes with multiplier 31 and counts a null as 0. For example, with
        // only high set to a string whose hash is h, the result is (0*31 + h)*31 + 0 = 31h, which
        // matches equals.
        return ((hashCode * 31) + (high != null ? high.hashCode() : 0)) * 31 + (extraHigh != null ? extraHigh.hashCode() : 0);
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        sequenceB = (sequenceA + 125) % 128;
        int i = sequenceB + 117;
        sequenceA = i % 128;
        if (i % 2 == 0) {
            int i2 = 9 / 0;
        }
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        sequenceA = (sequenceB + 61) % 128;
        // A null density is written as a null string, and readOptString turns it back into null.
        writeOptString(dest, medium);
        writeOptString(dest, high);
        writeOptString(dest, extraHigh);
        int i = sequenceB + 29;
        sequenceA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Leaves the instance with no density, a state the JSON constructor refuses; equals still
     * works and hashCode becomes 0.
     */
    public final void clear() {
        sequenceA = (sequenceB + 119) % 128;
        medium = null;
        high = null;
        extraHigh = null;
        sequenceB = (sequenceA + 31) % 128;
    }

    /**
     * Returns null when no medium density was supplied; the other two getters behave the same way.
     */
    public final String getMedium() {
        int i = sequenceA + 27;
        sequenceB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return medium;
    }

    public final String getHigh() {
        sequenceB = (sequenceA + 83) % 128;
        String value = high;
        sequenceA = (sequenceB + 7) % 128;
        return value;
    }

    public final String getExtraHigh() {
        sequenceA = (sequenceB + 121) % 128;
        String value = extraHigh;
        sequenceB = (sequenceA + 65) % 128;
        return value;
    }

    private static String readOptString(Parcel source) {
        sequenceA = (sequenceB + 91) % 128;
        String readString = source.readString();
        // An empty string read back is treated as absent, so an empty density returns as null and
        // the round trip is not exact for empty values.
        if (TextUtils.isEmpty(readString)) {
            return null;
        }
        int i = sequenceA + 21;
        sequenceB = i % 128;
        if (i % 2 != 0) {
            int i2 = 83 / 0;
        }
        return readString;
    }

    private static void writeOptString(Parcel dest, String value) {
        if (value != null) {
            int i = sequenceB + 53;
            sequenceA = i % 128;
            dest.writeString(value);
            if (i % 2 == 0) {
                throw null;
            }
            return;
        }
        dest.writeString(null);
        int i = sequenceB + 27;
        sequenceA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor; it is assigned in the static block after
     * the keys are loaded.
     */
    public static final Creator<Image> CREATOR;

    static {
        // sequenceA gets its starting value here, and initKeys runs before anything that could
        // call decodeString.
        sequenceA = 1;
        initKeys();
        CREATOR = new Creator<Image>() {
            // These counters belong to this creator object alone and are separate from the class's
            // static ones.
            private int creatorSequenceA = 1;
            private int creatorSequenceB;

            @Override
            public final Image createFromParcel(Parcel source) {
                int i = creatorSequenceB + 119;
                creatorSequenceA = i % 128;
                Image image = new Image(source);
                creatorSequenceB = (creatorSequenceA + 31) % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                creatorSequenceB = (creatorSequenceA + 41) % 128;
                return image;
            }

            @Override
            public final Image[] newArray(int size) {
                creatorSequenceA = (creatorSequenceB + 119) % 128;
                int i = creatorSequenceA + 71;
                creatorSequenceB = i % 128;
                // The array holds only nulls, to be filled by the caller.
                Image[] images = new Image[size];
                if (i % 2 != 0) {
                    throw null;
                }
                int i2 = creatorSequenceB + 9;
                creatorSequenceA = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
                int i3 = creatorSequenceA + 35;
                creatorSequenceB = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = 6 / 0;
                }
                return images;
            }
        };
        sequenceA = (sequenceB + 3) % 128;
    }
}
