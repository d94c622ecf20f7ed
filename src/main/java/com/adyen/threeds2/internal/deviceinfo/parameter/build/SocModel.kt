/*
 * Reports the device's system-on-chip model as a device parameter. On API levels below 31 (S) it
 * returns an unsupported-or-deprecated failure; otherwise it wraps Build.SOC_MODEL as a string
 * value. The companion's static initializer sets the cipher key before it decodes IDENTIFIER,
 * because decode reads that key for every character.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.widget.ExpandableListView
import atd.decode.KeyedDecodeState
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName

internal class SocModel : DeviceParameter() {

    companion object {

        /**
         * Mixed into every decoded character, so initCipherKey must run before any call to decode.
         */
        private var cipherKey: Long = 0L

        @JvmField
        val IDENTIFIER: String

        init {
            initCipherKey()
            // The key is 40972 minus the child index that ExpandableListView reports for packed
            // position 0.
            val key = 40972 - ExpandableListView.getPackedPositionChild(0L)
            // The result is interned, so equal identifier strings share one instance.
            IDENTIFIER = decode("\u40b9\ue0c4\u00d7\ua0ea", key).intern()
        }

        private fun initCipherKey() {
            cipherKey = -9075308926370294413L
        }

        /**
         * Decodes an obfuscated string character by character, using the given key.
         */
        private fun decode(encoded: String, key: Int): String {
            // Empty input gives an empty string, because neither loop runs.
            val chars = encoded.toCharArray()
            val state = KeyedDecodeState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            // The index is moved by ChallengeMessageRequest.advance rather than by an increment
            // here, so the loop ends only through that call.
            while (state.index < chars.size) {
                // Each character becomes a long: the value from SimCarrierIdName.decodeChar, XORed
                // with the cipher key, which is itself XORed with a fixed mask.
                decoded[state.index] = SimCarrierIdName.decodeChar(chars[state.index], state, state) xor
                    (cipherKey xor 0x754218d93382158bL)
                ChallengeMessageRequest.advance(state, state)
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // The second pass narrows each long to Int and then to Char, so only the low 16
                // bits of each decoded value reach the string.
                result[state.index] = decoded[state.index].toInt().toChar()
                ChallengeMessageRequest.advance(state, state)
            }
            return String(result)
        }
    }

    /**
     * Returns the device parameter result.
     *
     * @return The device parameter result.
     */
    public override fun getDeviceParameterResult(): DeviceParameterResult {
        // Build.SOC_MODEL exists only from API 31 on, so older devices get the failure instead of
        // a field read.
        return if (VERSION.SDK_INT < VERSION_CODES.S) {
            DeviceParameterResult.Failure(UNSUPPORTED_OR_DEPRECATED)
        } else {
            DeviceParameterResult.Success.StringValue(Build.SOC_MODEL)
        }
    }
}
