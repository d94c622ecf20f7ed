/*
 * Reports Build.TAGS as a string value, and unlike the ABI parameters it has no failure case. The
 * companion initializer calls initTables for the seed, flags and masked table, then decodes
 * IDENTIFIER from a byte string. decode uses the same reversed table-lookup scheme as the 64-bit
 * ABI parameter. Its branches are nested differently but keep the same priority: bytes, then
 * characters, then int codes.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.widget.ExpandableListView
import atd.decode.CharDecodeState
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringValue
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.Is6GhzBandSupported

/**
 * Provides the device tags.
 */
internal class Tags : DeviceParameter() {

    companion object {

        private var tableSeed: Int = 0
        private var decodeBytes: Boolean = false
        private var decodeChars: Boolean = false
        private var table: CharArray? = null

        /**
         * The device parameter identifier.
         */
        @JvmField
        val IDENTIFIER: String

        init {
            initTables()
            // The offset is 128 plus the sign (-1, 0 or 1) of comparing the packed position for
            // child 0 of group 0 with 0L.
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val offset = packedPositionForChild.compareTo(0L) + 128
            // Only the bytes argument is passed, which matches decodeBytes being set in
            // initTables.
            IDENTIFIER = decode(null, offset, null, "\u0084\u0083\u0082\u0081").intern()
        }

        /**
         * Decodes an obfuscated string by looking up each code, in reverse order, in the character table.
         */
        private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?): String {
            // Kotlin bytes are signed, so characters from 0x80 to 0xFF become negative values. The
            // byte branch adds the offset to make up for this.
            val byteCodes = bytes?.toByteArray(charset("ISO-8859-1"))
            val charCodes = chars?.toCharArray()
            val state = CharDecodeState()
            var alphabet = table
            if (alphabet != null) {
                val size = alphabet.size
                val unmasked = CharArray(size)
                var i = 0
                while (i < size) {
                    // The unmasked characters go into a new array, and the table field itself
                    // stays masked.
                    unmasked[i] = Is6GhzBandSupported.unmaskChar(alphabet[i])
                    i++
                }
                alphabet = unmasked
            }
            val shift = Request.unmaskSeed(tableSeed)
            // The negated test sends control to the byte branch below whenever decodeBytes is set.
            // Characters and int codes are used only when it is clear.
            if (!decodeBytes) {
                if (decodeChars) {
                    // A null chars argument throws here if decodeChars is set and decodeBytes is
                    // not.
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
                    result[state.index] = (alphabet!![codes[state.length - 1 - state.index] - offset].code - shift).toChar()
                    // The int branch increments the index directly, while the other two branches
                    // use VibrateOn.advanceIndex.
                    state.index++
                }
                return String(result)
            }
            // Input is read from the last byte to the first, so the output reverses the input
            // order.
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

        /**
         * Must run before decode, which uses the seed, both flags and the table set here.
         */
        private fun initTables() {
            tableSeed = -386062300
            decodeChars = true
            decodeBytes = true
            table = charArrayOf('\u28e5', '\u2814', '\u2811', '\u28ee')
        }
    }

    /**
     * @suppress
     *
     * Returns the device parameter result.
     *
     * @return The device parameter result.
     */
    override fun getDeviceParameterResult(): StringValue = StringValue(Build.TAGS)
}
