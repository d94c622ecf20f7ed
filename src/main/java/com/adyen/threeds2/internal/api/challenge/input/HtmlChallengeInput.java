package com.adyen.threeds2.internal.api.challenge.input;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import atd.decoding.CharBufferState;

import com.adyen.threeds2.ChallengeResult;
import com.adyen.threeds2.InitializeResultKt;

public class HtmlChallengeInput extends ChallengeInput {

    private static int decodeCounter;
    private static int decodeToggle = 1;
    private static int flowCounter;
    private static int flowToggle = 1;
    private static long keyMask = 4711357954618195365L;

    @Override
    final boolean validate(Object o) {
        int i = flowCounter + 71;
        flowToggle = i % 128;
        int branch = i % 2 == 0 ? 67 : 46;
        String str = (String) o;
        if (branch != 46) {
            validate(str);
            throw null;
        }
        return validate(str);
    }

    public HtmlChallengeInput(String str) {
        super(decryptedKey(), str);
    }

    // Decodes the identifier handed to the superclass constructor.
    private static String decryptedKey() {
        int shift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        final Object[] objArr = new Object[1];
        decryptString("", shift, objArr);
        return ((String) objArr[0]).intern();
    }

    private static boolean validate(String str) {
        int i = flowToggle + 85;
        flowCounter = i % 128;
        int parity = i % 2;
        if ((!TextUtils.isEmpty(str) ? 17 : 70) != 17) {
            return false;
        }
        int next = flowToggle + 93;
        int counter = flowCounter = next % 128;
        int nextParity = next % 2;
        int last = counter + 89;
        flowToggle = last % 128;
        if ((last % 2 == 0 ? 57 : 73) == 57) {
            ((Object) null).hashCode();
            throw null;
        }
        return true;
    }

    // Decodes an obfuscated string; the first four chars of the buffer are the key block.
    private static void decryptString(String text, int shift, Object[] result) {
        Object chars = text;
        if ((text != null ? 1 : 0) != 0) {
            int i = decodeCounter + 103;
            decodeToggle = i % 128;
            int parity = i % 2;
            chars = text.toCharArray();
            int next = decodeToggle + 87;
            decodeCounter = next % 128;
            int nextParity = next % 2;
        }
        char[] input = (char[]) chars;
        CharBufferState state = new CharBufferState();
        char[] buffer = CharBufferState.prepareBuffer(keyMask ^ 0x1e22cd2f140bc253L, input, shift);
        state.position = 4;
        while ((state.position < buffer.length ? 56 : 76) != 76) {
            state.offset = state.position - 4;
            buffer[state.position] = ChallengeResult.Cancelled.decodeChar(buffer[state.position] ^ buffer[state.position % 4],
                    state.offset, keyMask);
            InitializeResultKt.advance(state, state);
        }
        result[0] = new String(buffer, 4, buffer.length - 4);
    }
}
