/*
 * Reads and writes string values in one private SharedPreferences file whose name is fixed at
 * construction. When no name or a null name is given, the name is built at run time by decode.
 * decode transforms an input string char by char using a CodecState seeded by the caller and a
 * static key that the static initializer sets first. Reads return null for an absent key, and
 * writes go through apply().
 */
package com.adyen.threeds2.internal.persistence;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import codec.support.CodecState;

import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest;
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName;

public final class PreferencesManager implements PersistenceManager {

    private static long key;

    private final String prefsName;

    static {
        initKey();
        SystemClock.elapsedRealtimeNanos();
    }

    /**
     * Instantiates a new {@link PreferencesManager} with default shared preferences name.
     *
     * @return {@link PreferencesManager} instance.
     */
    public static PreferencesManager newInstance() {
        Object[] result = new Object[1];
        // The seed comes from a platform call at run time, and the decoded text comes back through
        // result[0] and is interned.
        decode("", 17939 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), result);
        return newInstance(((String) result[0]).intern());
    }

    /**
     * Instantiates a new {@link PreferencesManager} with a given shared preferences name for storing data.
     *
     * @param prefsName The {@link android.content.SharedPreferences} file name.
     * @return {@link PreferencesManager} instance.
     */
    public static PreferencesManager newInstance(final String prefsName) {
        return new PreferencesManager(prefsName);
    }

    private PreferencesManager(String prefsName) {
        // A null name falls back to a decoded default, so prefsName is never null after
        // construction.
        if (prefsName == null) {
            Object[] result = new Object[1];
            decode("", 17938 - TextUtils.indexOf("", '0', 0, 0), result);
            prefsName = ((String) result[0]).intern();
        }
        this.prefsName = prefsName;
    }

    @Override
    public String getValue(final Context context,
                           final String prefsKey) {
        // Context.MODE_PRIVATE limits the file to the calling app, and getString returns the null
        // default when prefsKey has no entry.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(prefsKey, null);
    }

    // Decodes an obfuscated string and stores the result in result[0].
    private static void decode(String s, int seed, Object[] result) {
        char[] chars = s != null ? s.toCharArray() : null;
        CodecState state = new CodecState();
        state.seed = seed;
        // In the first pass, each char goes through mixChar with the shared state and is XORed
        // with key combined with a constant. Both loops rely on advance to move state.index
        // forward.
        int length = chars.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            mixed[state.index] = SimCarrierIdName.Companion.mixChar(chars[state.index], state, state)
                    ^ (key ^ 0x754218d93382158bL);
            ChallengeMessageRequest.advance(state, state);
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            // The second pass keeps only the low 16 bits of each mixed value as a char.
            decoded[state.index] = (char) (int) mixed[state.index];
            ChallengeMessageRequest.advance(state, state);
        }
        result[0] = new String(decoded);
    }

    @Override
    public void setValue(final Context context,
                         final String prefsKey,
                         final String prefsValue) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getValue already sees the new value.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(prefsKey, prefsValue).apply();
    }

    /**
     * Called from the static initializer, so key is set before any decode call mixes it in.
     */
    static void initKey() {
        key = -7574683175390866023L;
    }
}
