/*
 * Reports the SDK transaction ID as a device parameter. It wraps
 * SdkTransactionIdentifier.getValue() in a string result, and it maps
 * SdkTransactionIdentifierNotGenerated to a NULL_OR_BLANK failure instead of letting the exception
 * escape. The companion object holds the decode settings keySeed, byteMode, charMode and alphabet.
 * Its init block sets them through initDecodeTables before decode builds IDENTIFIER. decode picks
 * one of three paths: bytes when byteMode is set, otherwise chars when charMode is set, otherwise
 * the int codes.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.graphics.drawable.Drawable
import atd.decoding.IndexedDecodeState
import com.adyen.threeds2.internal.SdkTransactionIdentifier
import com.adyen.threeds2.internal.SdkTransactionIdentifierNotGenerated
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.Is6GhzBandSupported

internal class SdkTransId : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val result: DeviceParameterResult = try {
            DeviceParameterResult.Success.StringValue(SdkTransactionIdentifier.getValue())
        } catch (e: SdkTransactionIdentifierNotGenerated) {
            // Callers receive a Failure result here rather than an exception. This path returns
            // early, so it skips the success-path counter steps below.
            val failure: DeviceParameterResult =
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            val next = flowToggle + 113
            flowCounter = next % 128
            return failure
        }
        val next = flowCounter + 89
        flowToggle = next % 128
        val after = flowToggle + 113
        flowCounter = after % 128
        return result
    }

    companion object {
        // Counters that drive the branch checks in this class.
        private var decodeCounter = 0
        private var decodeToggle = 1
        private var flowToggle = 0
        private var flowCounter = 1

        /**
         * keySeed is turned into the per-call key offset by Request.deriveKeyOffset.
         */
        private var keySeed = 0
        private var charMode = false
        /**
         * byteMode is checked before charMode, so when both are true only the byte path runs.
         */
        private var byteMode = false
        /**
         * alphabet is the lookup table that every decoded char is read from.
         */
        private var alphabet: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeTables()
            // Drawable.resolveOpacity returns its first argument when both arguments are equal, so
            // start is 127 here.
            val start = 127 - Drawable.resolveOpacity(0, 0)
            val out = arrayOfNulls<Any>(1)
            // Only the bytes argument is non-null. Because initDecodeTables sets byteMode, the
            // byte path is the one that reads it.
            decode(null, start, null, "", out)
            IDENTIFIER = (out[0] as String).intern()
            val next = flowToggle + 59
            flowCounter = next % 128
        }

        // Decodes an encoded string constant and stores it in out[0].
        @JvmStatic
        private fun decode(codes: IntArray?, start: Int, chars: String?, bytes: String?, out: Array<Any?>) {
            var encodedBytes: ByteArray? = null
            var encodedChars: CharArray? = null
            if (bytes != null) {
                val next = decodeCounter + 95
                decodeToggle = next % 128
                // ISO-8859-1 maps each char below 256 to exactly one byte, so the byte count
                // equals the char count.
                encodedBytes = bytes.toByteArray(Charsets.ISO_8859_1)
            }
            if (chars != null) {
                val next = decodeCounter + 41
                decodeToggle = next % 128
                encodedChars = chars.toCharArray()
            }
            val state = IndexedDecodeState()
            // The table is translated into a new array, so alphabet itself is never modified by
            // decoding.
            var table: CharArray? = alphabet
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    mapped[i] = Is6GhzBandSupported.translateChar(table[i])
                }
                table = mapped
            }
            val keyOffset = Request.deriveKeyOffset(keySeed)
            if (byteMode) {
                // Bytes are read in reverse: position i takes byte length-1-i. For length 3,
                // position 0 reads byte 2. Java bytes are signed, so with start 127 the lookup
                // index ranges from -1 to 254 and the table must cover it. The looked-up char,
                // minus keyOffset, becomes the output char.
                state.length = encodedBytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![encodedBytes[state.length - 1 - state.index] + start].code - keyOffset).toChar()
                    VibrateOn.advanceIndex(state, state)
                }
                val text = String(decoded)
                val next = decodeCounter + 63
                decodeToggle = next % 128
                if (next % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                out[0] = text
                return
            }
            if (charMode) {
                state.length = encodedChars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // The parity of decodeToggle + 111 decides, char by char, which of the two
                    // lookups below is used.
                    val next = decodeToggle + 111
                    decodeCounter = next % 128
                    if (next % 2 != 0) {
                        decoded[state.index] = (table!![encodedChars[(state.length ushr 1) * state.index].code shl start]
                            .code * keyOffset).toChar()
                    } else {
                        // This branch reads chars in reverse order, subtracts start to index the
                        // table, and then subtracts keyOffset.
                        decoded[state.index] = (table!![encodedChars[state.length - 1 - state.index].code - start]
                            .code - keyOffset).toChar()
                    }
                    VibrateOn.advanceIndex(state, state)
                }
                out[0] = String(decoded)
                return
            }
            // The code path needs a non-null codes array. It uses the same reversed, start-shifted
            // lookup as the byte path.
            state.length = codes!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] =
                    (table!![codes[state.length - 1 - state.index] - start].code - keyOffset).toChar()
                // Unlike the other two paths, this loop steps the index directly rather than
                // through advanceIndex.
                state.index++
            }
            out[0] = String(decoded)
        }

        @JvmStatic
        internal fun initDecodeTables() {
            // While byteMode is true, decode never reaches the char or code paths.
            keySeed = -386062234
            charMode = true
            byteMode = true
            alphabet = charArrayOf()
        }
    }
}
