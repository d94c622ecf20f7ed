/*
 * Encrypts a JSON object into a JsonWebEncryption through a freshly generated CryptoContext, and
 * later destroys the contexts it created. encrypt and destroy both go through dispatch, which
 * picks encryptPayload or destroyContexts from the key and mask they pass. encryptPayload adds
 * each new context to the instance's contexts list, and destroyContexts calls destroy on the
 * non-null entries, then drops the list. The encrypt step is a reflective call whose method name
 * decodeName rebuilds from the ENCODED table. JSON and security errors become the CRYPTO_FAILURE
 * runtime error, while other throwables leave unchanged through rethrow.
 */
package com.adyen.threeds2.internal;

import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.adyen.threeds2.internal.jose.jwe.CryptoContextGenerator;
import com.adyen.threeds2.internal.jose.jwe.JsonWebEncryption;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CipherOutputStream {
	private static byte[] ENCODED = null;
	private static int seed;
	private static int stateStep;
	private static int stateCursor;
	/**
	 * Contexts created by encrypt, kept until destroy releases them; destroyContexts sets this
	 * field to null after clearing it.
	 */
	private ArrayList<CryptoContext> contexts = new ArrayList<>();

	static {
		initTable();
		stateStep = 0;
		stateCursor = 1;
	}

	/**
	 * The bit terms reduce to key + mask, and hash cancels out. destroy passes -2118309934 and
	 * 2118309935, summing to 1 and selecting destroyContexts, while encrypt passes -600763008 and
	 * 600763008, summing to 0 and selecting encryptPayload.
	 */
	public static Object dispatch(Object[] args, int key, int mask, int hash) {
		int notMask = ~mask;
		int masked = ~(~hash | mask);
		int notKey = ~key;
		return key * -1939 + mask * 971 + (~(notMask | key) | masked) * -970 + ~(mask | notKey) * 1940 + (~(notKey | notMask) | masked) * 970 != 1
				? encryptPayload(args) : destroyContexts(args);
	}

	/**
	 * Expects args to hold the stream, the context generator and the JSON object, in that order.
	 */
	private static Object encryptPayload(Object[] args) {
		try {
			CipherOutputStream stream = (CipherOutputStream) args[0];
			CryptoContextGenerator generator = (CryptoContextGenerator) args[1];
			JSONObject object = (JSONObject) args[2];
			int cursor = stateCursor;
			int common = cursor & 0x3d;
			int diff = (cursor | 0x3d) & ~common;
			int carry = -(-(common << 1));
			int step = ((diff | carry) << 1) - (diff ^ carry);
			stateStep = step % 128;
			int parity = step % 2;
			Exception e;
			failure: {
				byte[] bytes;
				CryptoContext context;
				prepared: {
					try {
						if (false) {
							throw (GeneralSecurityException) null;
						}
						if ((parity != 0 ? 82 : 56) == 56) {
							// The JSON text is turned into bytes with the Charsets.UTF_8 charset.
							// The new context is recorded before use, so destroy can still release
							// it if encryption later fails.
							bytes = object.toString().getBytes(Charsets.UTF_8);
							context = generator.generateCryptoContext();
							stream.contexts.add(context);
							break prepared;
						}
						object.toString().getBytes(Charsets.UTF_8);
						CryptoContext otherContext = generator.generateCryptoContext();
						stream.contexts.add(otherContext);
					} catch (JSONException | GeneralSecurityException caught) {
						e = caught;
						break failure;
					}
					try {
						try {
							if (false) {
								throw (JSONException) null;
							}
							if (false) {
								throw (GeneralSecurityException) null;
							}
							throw null;
						} catch (JSONException | GeneralSecurityException caught) {
							e = caught;
							break failure;
						}
					} catch (Throwable caught) {
						throw caught;
					}
				}
				int encryptCursor = stateCursor;
				int flipped = encryptCursor ^ 0x27;
				int doubled = (encryptCursor & 0x27 | flipped) << 1;
				int negated = -flipped;
				int encryptStep = (doubled & negated) + (doubled | negated);
				stateStep = encryptStep % 128;
				int encryptParity = encryptStep % 2;
				JsonWebEncryption encryption;
				int wipeFlag;
				try {
					Object[] encryptArgs = {bytes};
					byte zero = (byte) 0;
					byte zeroCopy = (byte) zero;
					Object[] methodName = new Object[1];
					// All-zero arguments fix the start value, length and table offset that
					// decodeName uses for the method name.
					decodeName(zero, zeroCopy, (byte) zeroCopy, methodName);
					// Looks up a CryptoContext method taking a byte array by the decoded name,
					// then calls it on the new context with the plaintext bytes.
					encryption = (JsonWebEncryption) CryptoContext.class.getMethod((String) methodName[0], byte[].class)
							.invoke(context, encryptArgs);
					wipeFlag = bytes != null ? 48 : 88;
				} catch (Throwable invokeError) {
					try {
						// Reflection wraps the called method's own exception, so its cause is
						// rethrown first, letting JSON and security errors reach the catch below;
						// anything else propagates.
						Throwable cause = invokeError.getCause();
						if (cause != null) {
							throw cause;
						}
						throw invokeError;
					} catch (JSONException | GeneralSecurityException caught) {
						e = caught;
						break failure;
					}
				}
				if (wipeFlag != 88) {
					int wipeCursor = stateCursor;
					int wipeCommon = wipeCursor & 0x77;
					int wipeMixed = wipeCursor ^ 0x77 | wipeCommon;
					int wipeStep = (wipeCommon ^ wipeMixed) + ((wipeMixed & wipeCommon) << 1);
					stateStep = wipeStep % 128;
					int wipeParity = wipeStep % 2;
					try {
						if (false) {
							throw (JSONException) null;
						}
						if (false) {
							throw (GeneralSecurityException) null;
						}
						// After a successful call the plaintext bytes are overwritten with zeros,
						// so the JSON text does not linger in the array.
						Arrays.fill(bytes, (byte) 0);
					} catch (JSONException | GeneralSecurityException caught) {
						e = caught;
						break failure;
					}
					int doneCursor = stateCursor;
					int doneLow = doneCursor & 1;
					int doneStep = doneLow - ~(doneCursor ^ 1 | doneLow) - 1;
					stateStep = doneStep % 128;
					int doneParity = doneStep % 2;
				}
				int finalCursor = stateCursor;
				int finalStep = (finalCursor & 0x2c) + (finalCursor | 0x2c) - 0 - 1;
				stateStep = finalStep % 128;
				if ((finalStep % 2 != 0 ? 72 : 27) != 27) {
					throw null;
				}
				return encryption;
			}
			// Reached only through break failure, with e holding the JSON or security exception.
			throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
		} catch (Throwable undeclared) {
			// Catches everything, including the SdkRuntimeException just above, and rethrows it
			// unchanged.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Expects args[0] to be the stream whose recorded contexts are released.
	 */
	private static Object destroyContexts(Object[] args) {
		CipherOutputStream stream = (CipherOutputStream) args[0];
		int cursor = stateCursor;
		int low = cursor & 1;
		int diff = ~low & (cursor | 1);
		int carry = -(-(low << 1));
		int step = (diff & carry) + (carry | diff);
		stateStep = step % 128;
		cleanup: {
			if ((step % 2 != 0 ? 26 : 48) != 48) {
				ArrayList<CryptoContext> contexts = stream.contexts;
				int trap = 66 / 0;
				if ((contexts != null ? 0 : 1) != 0) {
					break cleanup;
				}
			} else if ((stream.contexts != null ? 0 : 1) != 0) {
				break cleanup;
			}
			int flipped = cursor & ~0x69 | ~cursor & 0x69;
			int shifted = -(-((cursor & 0x69) << 1));
			int iterStep = (flipped & shifted) + (shifted | flipped);
			stateStep = iterStep % 128;
			if ((iterStep % 2 != 0 ? 0 : 1) != 1) {
				stream.contexts.iterator();
				throw null;
			}
			Iterator<CryptoContext> iterator = stream.contexts.iterator();
			int loopCursor = stateCursor;
			int loopSum = (loopCursor ^ 0x78) + ((loopCursor & 0x78) << 1);
			int loopStep = ((loopSum | 0xffffffff) << 1) - ~loopSum;
			stateStep = loopStep % 128;
			int loopParity = loopStep % 2;
			while ((iterator.hasNext() ? 1 : 0) == 1) {
				int itemCursor = stateCursor;
				int itemCommon = itemCursor & 0x3d;
				int itemDiff = (itemCursor | 0x3d) & ~itemCommon;
				int itemCarry = itemCommon << 1;
				int itemStep = (itemDiff & itemCarry) + (itemDiff | itemCarry);
				stateStep = itemStep % 128;
				int itemParity = itemStep % 2;
				CryptoContext context = iterator.next();
				// Null entries are skipped; each other context is destroyed in list order.
				if ((context != null ? 86 : 59) == 86) {
					int destroyStep = stateStep + 47;
					stateCursor = destroyStep % 128;
					int destroyParity = destroyStep % 2;
					context.destroy();
					int afterCursor = stateCursor;
					int afterStep = ((afterCursor | 0x5f) << 1) - ~-(~afterCursor & 0x5f | afterCursor & ~0x5f) - 1;
					stateStep = afterStep % 128;
					int afterParity = afterStep % 2;
				}
				int nextStep = stateCursor + 7;
				stateStep = nextStep % 128;
				int nextParity = nextStep % 2;
			}
			// Clearing and then nulling the list drops every reference, so earlier contexts can no
			// longer be reached through this stream.
			stream.contexts.clear();
			stream.contexts = null;
			int clearCursor = stateCursor;
			int clearStep = (clearCursor ^ 0x52) + ((clearCursor & 0x52) << 1) - 0 - 1;
			stateStep = clearStep % 128;
			int clearParity = clearStep % 2;
		}
		int exitCursor = stateCursor;
		int exitStep = (exitCursor ^ 0x21) - ~((exitCursor & 0x21) << 1) - 1;
		stateStep = exitStep % 128;
		int exitParity = exitStep % 2;
		return null;
	}

	final void destroy() {
		dispatch(new Object[]{this}, -2118309934, 2118309935, System.identityHashCode(this));
	}

	final JsonWebEncryption encrypt(CryptoContextGenerator generator, JSONObject object) {
		return (JsonWebEncryption) dispatch(new Object[]{this, generator, object}, -600763008, 600763008,
				System.identityHashCode(this));
	}

	// Rebuilds a name from the encoded byte table, one running difference per character.
	private static void decodeName(short offset, int lengthSeed, short valueSeed, Object[] result) {
		// With the zero arguments encryptPayload passes, the first byte is 101 and the result is 7
		// bytes long. Table reads start at index 4, because index is bumped before each read.
		int value = valueSeed * 3 + 101;
		byte[] data = ENCODED;
		int length = 7 - lengthSeed * 4;
		int index = 3 - offset * 3;
		byte[] out = new byte[length];
		int last = length - 1;
		int position;
		if (data == null) {
			// Without a table, the start value is derived from the length and offset instead of
			// valueSeed.
			value = last + -index + 2;
			position = 0;
		} else {
			position = 0;
		}
		while (true) {
			// Each following byte is the previous one minus the next table byte plus 2; the loop
			// stops after writing position length - 1.
			out[position] = (byte) value;
			index++;
			int next = position + 1;
			if (position == last) {
				// The constructor with a zero high byte widens each byte to a char whose upper
				// eight bits are zero.
				result[0] = new String(out, 0);
				return;
			}
			value = value + -data[index] + 2;
			position = next;
		}
	}

	static void initTable() {
		ENCODED = new byte[]{};
		seed = 140;
	}

	/**
	 * The unchecked cast to the inferred type lets a checked throwable escape without a throws
	 * clause. The RuntimeException return type only lets callers write throw rethrow(...) so the
	 * compiler sees the path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
