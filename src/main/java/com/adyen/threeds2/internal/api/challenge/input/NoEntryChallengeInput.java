package com.adyen.threeds2.internal.api.challenge.input;

import atd.decoding.DecodeCursor;

import com.adyen.threeds2.internal.api.Response;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.TextAutoCaps;
import com.adyen.threeds2.internal.event.CompletionEventImpl;
import com.adyen.threeds2.internal.parameters.AuthenticationRequestParametersImpl;

public class NoEntryChallengeInput extends ChallengeInput {

    private static int decodeCounter;
    private static int decodeToggle = 1;
    private static int flowCounter;
    private static int flowToggle;
    private static char[] encodedChars;

    static {
        System.loadLibrary("");
        flowCounter = 0;
        flowToggle = 1;
        encodedChars = new char[]{};
    }

    @Override
    final boolean validate(Object o) {
        int i = flowCounter + 121;
        int counter = i % 128;
        flowToggle = counter;
        int branch = i % 2 == 0 ? 34 : 28;
        String str = (String) o;
        boolean valid = branch == 28;
        counter += 47;
        flowCounter = counter % 128;
        int parity = counter % 2;
        return valid;
    }

    public NoEntryChallengeInput() {
        super(decryptedString(), decryptedString());
    }

    // Decodes one of the identifiers handed to the superclass constructor.
    private static String decryptedString() {
        int[] layout = {};
        Object[] objArr = new Object[1];
        decryptString("", true, layout, objArr);
        return ((String) objArr[0]).intern();
    }

    // layout holds: start offset, length, subtracted shift, rotation.
    private static void decryptString(String str, boolean reverse, int[] layout, Object[] objArr) {
        try {
            Object bytes = str;
            int i = decodeCounter + 69;
            int toggle = decodeToggle = i % 128;
            readBytes: {
                if ((i % 2 == 0 ? 5 : 43) != 5) {
                    if ((str != null ? 15 : 74) != 15) {
                        break readBytes;
                    }
                } else {
                    int trap = 80 / 0;
                    if (str == null) {
                        break readBytes;
                    }
                }
                int next = toggle + 3;
                decodeCounter = next % 128;
                int parity = next % 2;
                bytes = str.getBytes("");
            }
            byte[] flags = (byte[]) bytes;
            DecodeCursor cursor = new DecodeCursor();
            int start = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] source = encodedChars;
            if ((source != null ? 72 : 62) != 62) {
                int sourceLength = source.length;
                char[] unmasked = new char[sourceLength];
                for (int j = 0; (j < sourceLength ? 0 : 1) == 0; j++) {
                    unmasked[j] = Response.Builder.unmaskChar(source[j]);
                }
                source = unmasked;
            }
            char[] chars = new char[length];
            System.arraycopy(source, start, chars, 0, length);
            if (flags != null) {
                char[] decoded = new char[length];
                cursor.index = 0;
                char previous = '\0';
                while ((cursor.index < length ? 1 : 93) != 93) {
                    int next = decodeCounter + 99;
                    decodeToggle = next % 128;
                    if (next % 2 == 0 ? flags[cursor.index] == 0
                            : flags[cursor.index] == 1) {
                        int branch = decodeToggle + 11;
                        decodeCounter = branch % 128;
                        if ((branch % 2 != 0 ? 1 : 0) != 0) {
                            decoded[cursor.index] = ((TextAutoCaps.Companion) null)
                                    .chainChar(chars[cursor.index], previous);
                            int trap = 14 / 0;
                        } else {
                            decoded[cursor.index] = ((TextAutoCaps.Companion) null)
                                    .chainChar(chars[cursor.index], previous);
                        }
                    } else {
                        decoded[cursor.index] = AuthenticationRequestParametersImpl.unchainChar(chars[cursor.index],
                                previous);
                    }
                    previous = decoded[cursor.index];
                    CompletionEventImpl.advance(cursor, cursor);
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1];
                    cursor.index++;
                }
                chars = reversed;
            }
            if ((shift > 0 ? 0 : 1) != 1) {
                cursor.index = 0;
                while (cursor.index < length) {
                    chars[cursor.index] = (char) (chars[cursor.index] - layout[2]);
                    cursor.index++;
                }
            }
            objArr[0] = new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static native long k(int value);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
