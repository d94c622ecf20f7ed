/*
 * Reports whether the device has an ICC card as a boolean device parameter. It fails with
 * NULL_OR_BLANK only when no telephony manager is available. No permission checker is passed to
 * the superclass, and no permission check runs before hasIccCard is called. IDENTIFIER is built
 * once, when the class loads, by decode. Its key is 5953 minus the double-tap timeout shifted
 * right by 16 bits.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import stringdecoder.state.KeyedDecoderState

/**
 * Gets a flag indicating whether the device currently has an ICC Card.
 *
 * @param application An Application object.
 */
internal class HasIccCard(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult =
        telephonyManager?.let { DeviceParameterResult.Success.BooleanValue(it.hasIccCard()) } ?: DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
        )

    companion object {

        // Mask combined into every decoded character.
        private val keyMask = -3017142758286486944L

        /**
         * Identifier for the device SIM card present.
         */
        @JvmField
        val IDENTIFIER: String = decode("", 5953 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()

        // Decodes an obfuscated string with the given key.
        private fun decode(data: String, key: Int): String {
            val chars = data.toCharArray()
            val state = KeyedDecoderState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            // The first pass scrambles each character with the keyed state. It then XORs in
            // keyMask, combined with a fixed constant, and keeps the full 64-bit results.
            while (state.index < chars.size) {
                mixed[state.index] = SimCarrierIdName.Companion.scrambleChar(chars[state.index], state, state) xor
                    (keyMask xor 0x754218d93382158b)
                // The index moves forward through advanceKeyedIndex rather than a plain increment,
                // and both passes use the same helper.
                ChallengeMessageRequest.advanceKeyedIndex(state, state)
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of each 64-bit value. The output
                // therefore has exactly as many characters as data.
                decoded[state.index] = mixed[state.index].toInt().toChar()
                ChallengeMessageRequest.advanceKeyedIndex(state, state)
            }
            return String(decoded)
        }
    }
}
