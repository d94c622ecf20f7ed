/*
 * Holds a charset constant whose name is produced at class load by decode, a pair-by-pair table
 * decoder with a final xor mask. The static initializer first calls initTable to set the lookup
 * alphabet and width seed. It then computes an output length and a per-character shift and passes
 * them to decode, which writes its string into a one-element result array. The class cannot be
 * instantiated, and the stateStep, stateCursor and stateFlag counters are static and shared across
 * calls.
 */
package com.adyen.threeds2.internal;

import android.widget.ExpandableListView;

import codec.internal.CharMapper;
import codec.internal.DecodeState;

import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName;
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.PasspointFqdn;
import com.adyen.threeds2.internal.exception.NoConstructorException;

import java.nio.charset.Charset;

public final class Charsets {
	private static int stateStep;
	private static int stateCursor = 1;
	private static int stateBase;
	private static char[] alphabet;
	private static char modulusSeed;
	public static final Charset UTF_8;
	private static int stateFlag;

	static {
		stateFlag = 1;
		initTable();
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		// The sign of the packed position, as -1, 0 or 1, is added to 6, so the length is 5, 6 or
		// 7.
		int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 6;
		// Depends on the loading thread's id shifted right by 22 bits, so any id below 4194304
		// leaves the shift at 121.
		byte shift = (byte) (121 - (android.os.Process.myTid() >> 22));
		Object[] result = new Object[1];
		decode(length, shift, "", result);
		// Interning makes the decoded name the canonical string instance before the lookup.
		UTF_8 = Charset.forName(((String) result[0]).intern());
		int step = stateBase + 45;
		stateFlag = step % 128;
		if ((step % 2 == 0 ? 1 : 0) != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	private Charsets() {
		// Throws so the class holds only static members and cannot be instantiated, even
		// reflectively.
		throw new NoConstructorException();
	}

	// Decodes a string pair by pair against a square lookup table, then removes the xor mask.
	private static void decode(int length, byte shift, String encoded, Object[] result) {
		Object source;
		if ((encoded != null ? 0 : 1) != 0) {
			source = encoded;
		} else {
			source = encoded.toCharArray();
			int step = stateCursor + 29;
			stateStep = step % 128;
			int parity = step % 2;
		}
		char[] chars = (char[]) source;
		DecodeState state = new DecodeState();
		// The static alphabet is mapped char by char through CharMapper into a local table,
		// leaving the stored alphabet unchanged.
		char[] alphabet = Charsets.alphabet;
		char[] table;
		if (alphabet != null) {
			int size = alphabet.length;
			table = new char[size];
			for (int index = 0; (index < size ? 1 : 0) == 1; index++) {
				table[index] = CharMapper.map(alphabet[index]);
			}
		} else {
			table = alphabet;
		}
		// Row width of the table; every table index below is row * width + column.
		char width = CharMapper.map(modulusSeed);
		char[] decoded = new char[length];
		int pairLimit;
		// An odd length leaves the last char without a partner, so it is only shifted; for length
		// 7, pairs 0-1, 2-3 and 4-5 are decoded and position 6 alone.
		if (length % 2 != 0) {
			pairLimit = length - 1;
			decoded[pairLimit] = (char) (chars[pairLimit] - shift);
		} else {
			pairLimit = length;
		}
		if (pairLimit > 1) {
			int step = stateCursor + 73;
			stateStep = step % 128;
			int parity = step % 2;
			state.position = 0;
			while ((state.position < pairLimit ? 26 : 64) != 64) {
				state.firstChar = chars[state.position];
				state.secondChar = chars[state.position + 1];
				// Identical chars in a pair bypass the table and are just shifted down.
				if (state.firstChar == state.secondChar) {
					int branchStep = stateCursor + 5;
					stateStep = branchStep % 128;
					int branchParity = branchStep % 2;
					decoded[state.position] = (char) (state.firstChar - shift);
					decoded[state.position + 1] = (char) (state.secondChar - shift);
				} else if (GetInstallerPackageName.Companion.pairColumn(state, state, width, state, state, width, state,
						state, width, state, state, width, state) == state.secondColumn) {
					int branchStep = stateCursor + 121;
					stateStep = branchStep % 128;
					int branchParity = branchStep % 2;
					int firstIndex = PasspointFqdn.Companion.shiftedIndex(state, state, width, width, state, state, width,
							width, state, width, state);
					// When pairColumn returns the second column, the first char's index comes from
					// shiftedIndex and the second is read straight at its own row and column.
					int secondIndex = state.secondRow * width + state.secondColumn;
					decoded[state.position] = table[firstIndex];
					decoded[state.position + 1] = table[secondIndex];
				} else if ((state.firstRow == state.secondRow ? 1 : 0) != 0) {
					// Same row: each column moves one to the left with wraparound, so with width
					// 5, column 0 becomes (0 + 4) % 5 = 4.
					state.firstColumn = (state.firstColumn + width - 1) % width;
					state.secondColumn = (state.secondColumn + width - 1) % width;
					int firstIndex = state.firstRow * width + state.firstColumn;
					int secondIndex = state.secondRow * width + state.secondColumn;
					decoded[state.position] = table[firstIndex];
					decoded[state.position + 1] = table[secondIndex];
				} else {
					// Otherwise the two chars swap columns, each keeping its own row.
					int firstIndex = state.firstRow * width + state.secondColumn;
					int secondIndex = state.secondRow * width + state.firstColumn;
					decoded[state.position] = table[firstIndex];
					decoded[state.position + 1] = table[secondIndex];
				}
				state.position += 2;
			}
		}
		for (int index = 0; index < length; index++) {
			// The xor runs over every position, shifted ones included, only after all pair
			// decoding is done.
			decoded[index] ^= 0x359a;
		}
		String text = new String(decoded);
		int step = stateCursor + 29;
		stateStep = step % 128;
		int parity = step % 2;
		result[0] = text;
	}

	static void initTable() {
		modulusSeed = '\uda09';
		alphabet = new char[]{};
	}
}
