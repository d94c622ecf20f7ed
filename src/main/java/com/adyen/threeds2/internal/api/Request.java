/*
 * Holds an HTTP request (URL, method, header map and optional body bytes) that is built only
 * through the nested Builder, which checks its inputs and raises exceptions whose messages come
 * from decodeString, a 16-round block routine over int arrays and an 18-entry key schedule.
 * Builder.method(HttpMethod, byte[]) checks the body against HttpMethod's permit and require
 * rules, and build() needs a URL before it creates a Request. Every accessor and builder call also
 * updates static counters that are kept modulo 128 and shared by all instances, so their values
 * depend on the order of calls across the process. A native library is loaded when the class
 * initializes.
 */
package com.adyen.threeds2.internal.api;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import support.cipher.CipherState;

import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsName;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.AlwaysFinishActivities;
import com.adyen.threeds2.internal.util.DestroyableString;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are set once from the Builder. The header map is kept by reference, while the body is
 * copied on the way in (Builder.method) and again on the way out (getBody).
 */
public final class Request {
    /**
     * Both counters start at 0 and 1, only ever get a positive constant added and are then reduced
     * % 128, so they stay within 0..127.
     */
    private static int stateOffset;
    private static int stateNext;
    private final String url;
    private final HttpMethod method;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    static {
        // Static initialization runs before any use of the class, so the library is loaded before
        // native v can be called.
        System.loadLibrary("aa867d");
        stateOffset = 0;
        stateNext = 1;
    }

    /**
     * Only build() calls this constructor. Two Requests built from one Builder share its header
     * map and its body array reference.
     */
    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public final String getUrl() {
        int counter = stateOffset;
        int xored = counter ^ 7;
        int carry = (counter & 7) << 1;
        // (a|b)*2 - (a^b) equals a+b, and xored + carry equals counter + 7, so with stateOffset 0
        // this gives sum 7 and stateNext 7.
        int sum = ((xored | carry) << 1) - (carry ^ xored);
        int next = sum % 128;
        stateNext = next;
        int parity = sum % 2;
        String url = this.url;
        int masked = next & 0x4f;
        int merged = -(-(next ^ 0x4f | masked));
        // masked + merged equals next + 79, so stateNext 7 yields stateOffset 86.
        int total = (masked ^ merged) + ((merged & masked) << 1);
        stateOffset = total % 128;
        if ((total % 2 != 0 ? 87 : 76) == 87) {
            ((Object) null).hashCode();
            throw null;
        }
        return url;
    }

    public final HttpMethod getMethod() {
        int counter = stateNext;
        int masked = counter & 0x17;
        // This reduces to counter + 23, since (c & 0x17) + (c | 0x17) = c + 0x17.
        int sum = masked - ~-(-(counter ^ 0x17 | masked)) - 1;
        stateOffset = sum % 128;
        if ((sum % 2 != 0 ? 67 : 98) == 67) {
            throw null;
        }
        HttpMethod method = this.method;
        System.identityHashCode(this);
        System.identityHashCode(this);
        return method;
    }

    public final Map<String, List<String>> getHeaders() {
        int counter = stateNext;
        // XOR plus the shifted AND is counter + 42, and the next line subtracts one, so stateNext
        // 1 gives stateOffset 42.
        int sum = (counter ^ 0x2a) + ((counter & 0x2a) << 1);
        int adjusted = (sum & ~0) + (sum | 0xffffffff);
        stateOffset = adjusted % 128;
        if ((adjusted % 2 != 0 ? 13 : 29) != 29) {
            ((Object) null).hashCode();
            throw null;
        }
        // The stored map itself is returned, not a copy, so changes made by the caller are seen by
        // the Request and by any other Request built from the same Builder.
        return this.headers;
    }

    /**
     * Returns null when the request has no body, and otherwise a fresh copy so the caller cannot
     * change the stored bytes.
     */
    public final byte[] getBody() {
        int counter = stateOffset;
        int one = 1;
        // This reduces to counter + 107, for example 0 gives 107.
        int sum = ((counter | 0x6b) << 1) - ~-(counter ^ 0x6b) - 1;
        int next = sum % 128;
        stateNext = next;
        int parity = sum % 2;
        byte[] body = this.body;
        if ((body != null ? 74 : 8) != 74) {
            int xored = counter ^ 0x5f;
            // nullSum equals counter + 95, using the stateOffset read on entry, not the updated
            // stateNext.
            int nullSum = ((counter & 0x5f | xored) << 1) - ~-xored - 1;
            stateNext = nullSum % 128;
            if ((nullSum % 2 == 0 ? 79 : 75) == 79) {
                throw null;
            }
            return null;
        }
        next += 45;
        stateOffset = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            Arrays.copyOf(body, body.length);
            throw null;
        }
        byte[] copy = Arrays.copyOf(body, body.length);
        int current = stateNext;
        // (c & 5) + (c | 5) equals c + 5.
        int copySum = (current & 5) + (current | 5);
        stateOffset = copySum % 128;
        if ((copySum % 2 != 0 ? 0 : one) != 0) {
            return copy;
        }
        int trap = 43 / 0;
        return copy;
    }

    public static native int v(int value);

    /**
     * Starts with method GET, an empty header map, no URL and no body. Each setter returns this so
     * calls can be chained, and build() may be called more than once.
     */
    public static final class Builder {
        /**
         * These counters are separate from Request's fields of the same names and are shared by
         * all Builders.
         */
        private static int stateOffset;
        private static int stateNext = 1;
        private static int stateCounter = 1;
        private static int stateErr;
        // Key schedule used by decodeString.
        private static int[] keys = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        /**
         * This stays null until url() receives a non-empty string, and build() refuses to proceed
         * while it is null.
         */
        String url;
        byte[] body;
        HttpMethod method = HttpMethod.GET;
        /**
         * A new map per Builder. headers() replaces it entirely rather than merging entries into
         * it.
         */
        Map<String, List<String>> headers = new HashMap<>();

        /**
         * A null URL and an empty URL both raise NullPointerException, each with its own decoded
         * message. Only a non-empty string is stored.
         */
        public final Builder url(String url) {
            int sum = stateErr + 49;
            stateCounter = sum % 128;
            if ((sum % 2 == 0 ? 7 : 96) == 7) {
                ((Object) null).hashCode();
                throw null;
            }
            int one = 1;
            if (url != null) {
                if (!url.isEmpty()) {
                    this.url = url;
                    int next = stateCounter + 49;
                    stateErr = next % 128;
                    if ((next % 2 != 0 ? 0 : one) == 0) {
                        throw null;
                    }
                    return this;
                }
                int[] encoded = {907839020, 1384826605, 1467858964, -1396320185, -2090262277, -1509722070, 1104901725,
                        -527807554};
                int length = (android.os.Process.myPid() >> 22) + 13;
                Object[] result = new Object[1];
                decodeString(encoded, length, result);
                String message = ((String) result[0]).intern();
                throw new NullPointerException(message);
            }
            // This array is also used by build() for its missing-URL error, so both report the
            // same text.
            int[] encoded = {907839020, 1384826605, 2114499133, 554684630, -1480965799, 1549457056};
            int length = 11 - TextUtils.indexOf("", '0', 0, 0);
            Object[] result = new Object[1];
            decodeString(encoded, length, result);
            String message = ((String) result[0]).intern();
            throw new NullPointerException(message);
        }

        /**
         * Unlike the two-argument overload, this sets only the method: the current body is kept
         * and no permit or require rule is checked. A null method raises NullPointerException.
         */
        public final Builder method(HttpMethod method) {
            int sum = stateCounter + 19;
            int next = sum % 128;
            stateErr = next;
            valid: {
                if ((sum % 2 != 0 ? 1 : 0) != 1) {
                    if (method == null) {
                        break valid;
                    }
                } else {
                    int trap = 6 / 0;
                    if (method == null) {
                        break valid;
                    }
                }
                this.method = method;
                next += 57;
                stateCounter = next % 128;
                int parity = next % 2;
                return this;
            }
            // This is the same array as the null-method error in method(HttpMethod, byte[]).
            int[] encoded = {-2141295421, -2105487595, -229267982, -1971697218, 919221179, 1651714308, 1830610408,
                    -707662112};
            int length = TextUtils.indexOf("", "", 0) + 15;
            Object[] result = new Object[1];
            decodeString(encoded, length, result);
            String message = ((String) result[0]).intern();
            throw new NullPointerException(message);
        }

        /**
         * Each pair of ints is split into four 16-bit chars and joined back into two 32-bit
         * halves. The halves go through 16 rounds and a final whitening, and are written back as
         * four chars. The loop reads encoded[index + 1], so it relies on advanceBlock moving
         * state.index until it reaches encoded.length.
         */
        private static void decodeString(int[] encoded, int length, Object[] result) {
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] output = new char[encoded.length * 2];
            // asClient writes its results into a new array, so the static keys array itself is
            // never overwritten.
            int[] keys = Builder.keys;
            if (keys != null) {
                int counter = stateOffset;
                int sum = counter + 3;
                stateNext = sum % 128;
                int keyCount;
                int[] transformed;
                if ((sum % 2 == 0 ? 1 : 0) != 1) {
                    keyCount = keys.length;
                    transformed = new int[keyCount];
                } else {
                    keyCount = keys.length;
                    transformed = new int[keyCount];
                }
                counter += 109;
                stateNext = counter % 128;
                int parity = counter % 2;
                for (int index = 0; index < keyCount; index++) {
                    transformed[index] = AlwaysFinishActivities.Companion.asClient(keys[index]);
                }
                keys = transformed;
            }
            // The schedule is a per-call copy, so reorderKeys works only on this local array and
            // never on Builder.keys.
            int keyCount = keys.length;
            int[] schedule = new int[keyCount];
            int[] sourceKeys = Builder.keys;
            if (sourceKeys != null) {
                int sourceCount = sourceKeys.length;
                int[] transformed = new int[sourceCount];
                for (int index = 0; (index < sourceCount ? 0 : 1) == 0; index++) {
                    transformed[index] = AlwaysFinishActivities.Companion.asClient(sourceKeys[index]);
                }
                sourceKeys = transformed;
            }
            // Both arrays come from asClient over the same keys array, so they have the same
            // length and the copy fills the schedule fully.
            System.arraycopy(sourceKeys, 0, schedule, 0, keyCount);
            state.index = 0;
            int sum = stateOffset + 85;
            stateNext = sum % 128;
            int parity = sum % 2;
            while (state.index < encoded.length) {
                // Casting to char keeps the low 16 bits, so >> 16 yields the top half whether the
                // int is negative or not.
                block[0] = (char) (encoded[state.index] >> 16);
                block[1] = (char) encoded[state.index];
                block[2] = (char) (encoded[state.index + 1] >> 16);
                block[3] = (char) encoded[state.index + 1];
                // Because chars are unsigned, (hi << 16) + lo rebuilds the original int. For -1,
                // both halves are 0xFFFF and 0xFFFF0000 + 0xFFFF gives -1 again.
                state.left = (block[0] << 16) + block[1];
                state.right = (block[2] << 16) + block[3];
                CipherState.reorderKeys(schedule);
                // Each round XORs a subkey into left, derives a value from substitute(left)
                // through mixRound, then moves right into left and the derived value into right.
                for (int round = 0; round < 16; round++) {
                    state.left ^= schedule[round];
                    int mixed = OsName.Companion.mixRound(state, CipherState.substitute(state.left), state, state);
                    state.left = state.right;
                    state.right = mixed;
                }
                // The swap cancels the exchange done by the last round, then entries 16 and 17 are
                // XORed in. The schedule therefore needs at least 18 entries, which the 18-element
                // keys array gives.
                int left = state.left;
                state.left = state.right;
                state.right = left;
                state.right ^= schedule[16];
                state.left ^= schedule[17];
                int leftCopy = state.left;
                int rightCopy = state.right;
                // >>> gives the unsigned top 16 bits. The cast drops the rest anyway, so >> would
                // give the same char here.
                block[0] = (char) (state.left >>> 16);
                block[1] = (char) state.left;
                block[2] = (char) (state.right >>> 16);
                block[3] = (char) state.right;
                CipherState.reorderKeys(schedule);
                output[state.index * 2] = block[0];
                output[state.index * 2 + 1] = block[1];
                output[state.index * 2 + 2] = block[2];
                output[state.index * 2 + 3] = block[3];
                DestroyableString.advanceBlock(state, state);
            }
            // Only the first length chars are kept. A length larger than output.length would make
            // the String constructor throw StringIndexOutOfBoundsException.
            result[0] = new String(output, 0, length);
        }

        /**
         * The map is stored without a null check or a copy. Passing null makes getHeaders return
         * null later.
         */
        public final Builder headers(Map<String, List<String>> map) {
            int counter = stateCounter;
            int sum = counter + 31;
            stateErr = sum % 128;
            int parity = sum % 2;
            this.headers = map;
            // This uses stateCounter as read on entry, so stateErr ends at (stateCounter + 25) %
            // 128 and the first write is overwritten.
            int next = counter + 25;
            stateErr = next % 128;
            int nextParity = next % 2;
            return this;
        }

        /**
         * Because this goes through method(GET, null), any body set earlier is cleared.
         */
        public final Builder get() {
            int sum = stateErr + 77;
            stateCounter = sum % 128;
            int parity = sum % 2;
            Builder builder = method(HttpMethod.GET, null);
            int next = stateCounter + 21;
            stateErr = next % 128;
            if ((next % 2 != 0 ? 0 : 1) == 0) {
                throw null;
            }
            return builder;
        }

        /**
         * Whether this body is accepted depends on HttpMethod's permit and require rules for POST,
         * applied in method(HttpMethod, byte[]).
         */
        public final Builder post(byte[] body) {
            int sum = stateCounter + 49;
            stateErr = sum % 128;
            int parity = sum % 2;
            Builder builder = method(HttpMethod.POST, body);
            int next = stateErr + 119;
            stateCounter = next % 128;
            int nextParity = next % 2;
            return builder;
        }

        /**
         * The method and body are assigned only after both checks pass, so a rejected call leaves
         * the Builder unchanged. A body passed with a method that does not permit one, or a
         * missing body for a method that requires one, raises IllegalArgumentException. The
         * message is a decoded prefix, then the method, then a decoded suffix.
         */
        public final Builder method(HttpMethod method, byte[] body) {
            int sum = stateCounter + 83;
            stateErr = sum % 128;
            valid: {
                if ((sum % 2 != 0 ? 1 : 0) != 0) {
                    int trap = 9 / 0;
                    if (method == null) {
                        break valid;
                    }
                } else if (method == null) {
                    break valid;
                }
                // The conditional yields 6 only when body is non-null, so this branch covers a
                // body given to a method that does not permit one.
                if ((body != null ? 6 : 77) != 77 && !HttpMethod.permitsRequestBody(method)) {
                    StringBuilder builder = new StringBuilder();
                    int[] encodedPrefix = {-2141295421, -2105487595, 302502874, 805114028};
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int prefixLength = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 6;
                    Object[] prefix = new Object[1];
                    decodeString(encodedPrefix, prefixLength, prefix);
                    StringBuilder message = builder.append(((String) prefix[0]).intern())
                            .append(method);
                    int[] encodedSuffix = {-1783337077, 1720954924, -787144648, -1553640935, 92373434, -1874488061,
                            -1923955844, -1975084410, -1889972576, -1024314347, -1868453166, -1353134038, 1559263418,
                            1693729439, 296670586, -1823451234};
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int suffixLength = 31 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                    Object[] suffix = new Object[1];
                    decodeString(encodedSuffix, suffixLength, suffix);
                    String text = message.append(((String) suffix[0]).intern()).toString();
                    throw new IllegalArgumentException(text);
                }
                // This is the reverse case: no body for a method that requires one. It uses the
                // same prefix array as above but a shorter suffix array.
                if (body == null && HttpMethod.requiresRequestBody(method)) {
                    StringBuilder builder = new StringBuilder();
                    int[] encodedPrefix = {-2141295421, -2105487595, 302502874, 805114028};
                    int prefixLength = TextUtils.getCapsMode("", 0, 0) + 7;
                    Object[] prefix = new Object[1];
                    decodeString(encodedPrefix, prefixLength, prefix);
                    StringBuilder message = builder.append(((String) prefix[0]).intern())
                            .append(method);
                    int[] encodedSuffix = {-1783337077, 1720954924, 92373434, -1874488061, -1923955844, -1975084410,
                            -1889972576, -1024314347, -1868453166, -1353134038, 1559263418, 1693729439, 296670586,
                            -1823451234};
                    int suffixLength = Color.alpha(0) + 26;
                    Object[] suffix = new Object[1];
                    decodeString(encodedSuffix, suffixLength, suffix);
                    String text = message.append(((String) suffix[0]).intern()).toString();
                    throw new IllegalArgumentException(text);
                }
                this.method = method;
                byte[] copy;
                if (body != null) {
                    // The array is copied so later changes by the caller do not reach the Builder
                    // or any Request built from it.
                    copy = Arrays.copyOf(body, body.length);
                    int next = stateErr + 43;
                    stateCounter = next % 128;
                    int parity = next % 2;
                } else {
                    copy = null;
                }
                // A null body is stored as null, which replaces any body set earlier.
                this.body = copy;
                return this;
            }
            int[] encoded = {-2141295421, -2105487595, -229267982, -1971697218, 919221179, 1651714308, 1830610408,
                    -707662112};
            float maxVolume = AudioTrack.getMaxVolume();
            int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14;
            Object[] result = new Object[1];
            decodeString(encoded, length, result);
            String message = ((String) result[0]).intern();
            throw new NullPointerException(message);
        }

        /**
         * Only the URL is checked here. The method and body were already checked by the setters,
         * and the header map may be anything headers() received, including null.
         */
        public final Request build() {
            int sum = stateErr + 113;
            stateCounter = sum % 128;
            int parity = sum % 2;
            int one = 1;
            valid: {
                if ((parity == 0 ? 0 : 1) != 0) {
                    if (this.url == null) {
                        break valid;
                    }
                } else {
                    String url = this.url;
                    int trap = 13 / 0;
                    if (url == null) {
                        break valid;
                    }
                }
                Request request = new Request(this);
                int next = stateErr + 49;
                stateCounter = next % 128;
                if ((next % 2 == 0 ? 0 : one) != 0) {
                    return request;
                }
                int trap = 25 / 0;
                return request;
            }
            int[] encoded = {907839020, 1384826605, 2114499133, 554684630, -1480965799, 1549457056};
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 12;
            Object[] result = new Object[1];
            decodeString(encoded, length, result);
            String message = ((String) result[0]).intern();
            // Uses IllegalStateException rather than NullPointerException, because the fault is
            // the Builder's state rather than an argument.
            throw new IllegalStateException(message);
        }
    }
}
