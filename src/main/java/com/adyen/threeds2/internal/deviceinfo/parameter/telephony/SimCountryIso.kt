/*
 * Reports the SIM's country code, read through the telephony service, as a device parameter, and
 * keeps a decoded identifier in its companion. getDeviceParameterResult returns a string success
 * only when the manager exists and its simCountryIso is non-null and exactly two characters long;
 * everything else becomes a null-or-blank failure. decode runs each input character through the
 * native routine in SimCarrierIdName's companion, whose initializer loads the native library. The
 * counters here are separate from those of the other parameter classes.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.telephony.TelephonyManager
import android.view.Gravity

import atd.cipher.StreamCipherState

import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

internal class SimCountryIso(application: Application) :
    TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val telephonyManager: TelephonyManager? = telephonyManager
        if (telephonyManager != null) {
            val step = paramTurn + 111
            paramStep = step % 128
            if (step % 2 != 0) {
                telephonyManager.simCountryIso
                throw NullPointerException()
            }
            val simCountryIso: String? = telephonyManager.simCountryIso
            if (simCountryIso != null) {
                val checkStep = paramStep + 39
                paramTurn = checkStep % 128
                var countryIso: String? = null
                // Only two-letter ISO 3166 codes such as "us" pass; an empty or longer value
                // leaves countryIso null and ends in the failure.
                if (simCountryIso.length == 2) {
                    val matchStep = paramTurn + 125
                    paramStep = matchStep % 128
                    if (matchStep % 2 != 0) {
                        throw NullPointerException()
                    }
                    countryIso = simCountryIso
                }
                if (countryIso != null) {
                    return DeviceParameterResult.Success.StringValue(countryIso)
                }
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        // Counters that steer the opaque branches of the decoder and the lookup.
        private var decodeStep = 0
        private var decodeTurn = 1
        private var keyMask = 0L
        private var paramStep = 0
        private var paramTurn = 1

        @JvmField
        val IDENTIFIER: String

        init {
            initKey()
            // initKey must set keyMask before decode, because each mixed character is combined
            // with it.
            IDENTIFIER = decode("", 27397 - Gravity.getAbsoluteGravity(0, 0)).intern()
            val step = paramStep + 99
            paramTurn = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Restores the identifier by mixing each character through the native routine.
        private fun decode(encoded: String?, key: Int): String {
            // A null input fails the cast, so decode requires a non-null string.
            val chars = encoded?.toCharArray() as CharArray
            val state = StreamCipherState()
            // The key goes into the state before any character is mixed, so it travels with the
            // state into every native call.
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // First pass: each character code goes through the native routine together with the
            // state, and the Long it returns is combined with keyMask before it is stored in
            // values.
            while (state.index < chars.size) {
                val turn = decodeStep + 85
                decodeTurn = turn % 128
                if (turn % 2 == 0) {
                    values[state.index] = SimCarrierIdName.d(chars[state.index].code, state, state) /
                        (keyMask - 8449343172051604875L)
                } else {
                    val index = state.index
                    val mixed = SimCarrierIdName.d(chars[state.index].code, state, state)
                    // The native result is XORed with keyMask and a fixed constant; since XOR is
                    // associative, the order of the two operations does not affect the value.
                    values[index] = 0x754218d93382158bL xor keyMask xor mixed
                }
                ChallengeMessageRequest.advanceIndex(state, state)
            }
            val output = CharArray(length)
            state.index = 0
            // Second pass: toInt().toChar() keeps the low 16 bits of each stored Long as the
            // output character.
            while (state.index < chars.size) {
                val turn = decodeTurn + 123
                decodeStep = turn % 128
                output[state.index] = values[state.index].toInt().toChar()
                ChallengeMessageRequest.advanceIndex(state, state)
                if (turn % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
            return String(output)
        }

        private fun initKey() {
            // The fixed mask that the first pass of decode combines with each native result.
            keyMask = -5084080280973409398L
        }
    }
}
