package com.adyen.threeds2.internal.api.challenge.input;

import android.text.TextUtils;
import android.view.View;

import atd.decoding.IndexCalculator;
import atd.decoding.KeyStreamState;

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult;
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Supported32BitAbis;
import com.adyen.threeds2.internal.jose.jwk.JsonWebKeyPair;

public abstract class DataChallengeInput extends ChallengeInput {

    private static int decodeCounter;
    private static int decodeToggle = 1;
    private static int keyMaskInt = 660874813;
    private static char keyMaskChar = '\uce4c';
    private static int flowToggle = 1;
    private static long keyMaskLong = 8434283792442861117L;
    private static int flowCounter;

    @Override
    final boolean validate(Object o) {
        int i = flowCounter + 47;
        flowToggle = i % 128;
        int branch = i % 2 == 0 ? 0 : 1;
        String text = (String) o;
        if (branch == 0) {
            validate(text);
            ((Object) null).hashCode();
            throw null;
        }
        return validate(text);
    }

    public DataChallengeInput(String str) {
        super(decryptedKey(), str);
    }

    // Decodes the identifier handed to the superclass constructor.
    private static String decryptedKey() {
        int mode = View.MeasureSpec.getMode(0);
        char mask = (char) (39915 - TextUtils.indexOf("", '0', 0));
        final Object[] objArr = new Object[1];
        decryptString("", mode, "", "\0\0\0\0", mask, objArr);
        return ((String) objArr[0]).intern();
    }

    private static boolean validate(String str) {
        int i = flowCounter + 97;
        flowToggle = i % 128;
        if ((i % 2 == 0 ? 1 : 0) == 1) {
            TextUtils.isEmpty(str);
            ((Object) null).hashCode();
            throw null;
        }
        if ((!TextUtils.isEmpty(str) ? 78 : 68) != 78) {
            return false;
        }
        int next = flowCounter + 121;
        flowToggle = next % 128;
        int parity = next % 2;
        return true;
    }

    // Decodes an obfuscated string; the counters only steer the opaque branches.
    private static void decryptString(String blockText, int keyOffset, String dataText, String keyText, char blockMask, Object[] result) {
        char[] keyChars = (char[]) ((keyText != null ? 1 : 62) != 62 ? keyText.toCharArray() : keyText);
        Object data;
        if ((dataText != null ? 1 : 0) != 1) {
            data = dataText;
        } else {
            int next = decodeCounter + 109;
            decodeToggle = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                data = dataText.toCharArray();
            } else {
                data = dataText.toCharArray();
                int trap = 42 / 0;
            }
        }
        char[] dataChars = (char[]) data;
        char[] blockChars = (char[]) ((blockText != null ? 14 : 6) != 6 ? blockText.toCharArray() : blockText);
        KeyStreamState state = new KeyStreamState();
        int blockLength = blockChars.length;
        char[] block = new char[blockLength];
        int keyLength = keyChars.length;
        char[] key = new char[keyLength];
        System.arraycopy(blockChars, 0, block, 0, blockLength);
        System.arraycopy(keyChars, 0, key, 0, keyLength);
        block[0] ^= blockMask;
        key[2] += (char) keyOffset;
        int dataLength = dataChars.length;
        char[] decoded = new char[dataLength];
        state.index = 0;
        while ((state.index < dataLength ? 38 : 53) == 38) {
            int next = decodeToggle + 123;
            decodeCounter = next % 128;
            int parity = next % 2;
            int secondary = IndexCalculator.secondaryIndex(state);
            int primary = Supported32BitAbis.Companion.primaryIndex(state);
            DeviceParameterResult.Success.StringsListValue.updateOutput(state,
                    block[state.index % 4] * 32718, key[secondary]);
            key[primary] = JsonWebKeyPair.mixKey(block[primary] * 32718, key[secondary]);
            block[primary] = state.output;
            int index = state.index;
            char dataChar = dataChars[state.index];
            decoded[index] = (char) (int) (block[primary] ^ dataChar
                    ^ (keyMaskLong ^ 0x750c986c2764263dL)
                    ^ (int) (keyMaskInt ^ 0x750c986c2764263dL) ^ (char) (int) (keyMaskChar ^ 0x750c986c2764263dL));
            state.index++;
        }
        String text = new String(decoded);
        int last = decodeCounter + 41;
        decodeToggle = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        result[0] = text;
    }
}
