/*
 * Reports Build.SUPPORTED_64_BIT_ABIS as a list of strings, or a null-or-blank failure when that
 * field is null. The companion initializer first calls initTables to set the seed, the mode flags
 * and the masked character table. It then decodes IDENTIFIER from a byte string. decode unmasks
 * the table and derives a shift from the seed. It then maps each input code, read from last to
 * first, to a table character minus that shift.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.text.TextUtils
import atd.decode.CharDecodeState
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringsListValue
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.Is6GhzBandSupported

/**
 * Provides the device 64 bit ABIs.
 */
internal class Supported64BitAbis : DeviceParameter() {

    companion object {

        /**
         * Picks the input form decode reads: bytes when set, else characters when decodeChars is
         * set, else int codes.
         */
        private var decodeBytes: Boolean = false
        private var table: CharArray? = null
        private var decodeChars: Boolean = false
        private var tableSeed: Int = 0

        /**
         * The device parameter identifier.
         */
        @JvmField
        val IDENTIFIER: String

        init {
            initTables()
            // The offset is 128 plus the index TextUtils reports for '0' in an empty string.
            val offset = TextUtils.indexOf("", '0', 0, 0) + 128
            // Only the bytes argument is given, which matches decodeBytes being set in initTables.
            IDENTIFIER = decode(null, offset, null, "\u0083\u0083\u0082\u0081").intern()
        }

        /**
         * Decodes an obfuscated string by looking up each code, in reverse order, in the character table.
         */
        private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?): String {
            // ISO-8859-1 turns each character below U+0100 into one byte. Kotlin bytes are signed,
            // so 0xA0 becomes -96.
            val byteCodes = bytes?.toByteArray(charset("ISO-8859-1"))
            val charCodes = chars?.toCharArray()
            val state = CharDecodeState()
            var alphabet = table
            if (alphabet != null) {
                val size = alphabet.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    // Each table character is unmasked into a new array, and the stored table
                    // stays masked.
                    unmasked[i] = Is6GhzBandSupported.unmaskChar(alphabet[i])
                }
                alphabet = unmasked
            }
            // The unmasked seed is subtracted from every character code looked up in the table.
            val shift = Request.unmaskSeed(tableSeed)
            if (decodeBytes) {
                // Reading from the last input position outward reverses the order. A null bytes
                // argument while decodeBytes is set throws here.
                state.length = byteCodes!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] =
                        (alphabet!![byteCodes[state.length - 1 - state.index] + offset].code - shift).toChar()
                    VibrateOn.advanceIndex(state, state)
                }
                return String(result)
            }
            if (decodeChars) {
                state.length = charCodes!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    result[state.index] =
                        (alphabet!![charCodes[state.length - 1 - state.index].code - offset].code - shift).toChar()
                    VibrateOn.advanceIndex(state, state)
                }
                return String(result)
            }
            state.length = codes!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                // This branch increments the index directly instead of calling
                // VibrateOn.advanceIndex.
                result[state.index] = (alphabet!![codes[state.length - 1 - state.index] - offset].code - shift).toChar()
                state.index++
            }
            return String(result)
        }

        /**
         * Must run before decode, which reads all four fields set here.
         */
        private fun initTables() {
            tableSeed = -386062238
            decodeChars = true
            decodeBytes = true
            table = charArrayOf('\u2823', '\u2852', '\u282f')
        }
    }

    /**
     * @suppress
     *
     * Returns the device parameter result.
     *
     * @return The device parameter result.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult =
        Build.SUPPORTED_64_BIT_ABIS?.let { supported64BitAbis ->
            StringsListValue(supported64BitAbis.toList())
        } ?: Failure(NULL_OR_BLANK)
}
