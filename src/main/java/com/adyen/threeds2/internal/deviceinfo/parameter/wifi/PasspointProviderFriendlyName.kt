/*
 * Reports the Passpoint provider friendly name as a device parameter result.
 * getDeviceParameterResult checks, in order, the API level, the inherited Wi‑Fi state permission,
 * and then the injected PasspointProvider. It maps each case to a Failure reason or to a
 * StringValue success. When the class loads, the companion's init builds IDENTIFIER once by
 * running decode over a fixed string. initCipherKey must set cipherKey before that decode runs.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Build

import atd.decoding.KeyedDecoderState

import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimCarrierIdName

/**
 * The default arguments wire in the real permission checker and provider; passing others replaces
 * them.
 */
internal class PasspointProviderFriendlyName(
    application: Application,
    permissionChecker: PermissionChecker = DefaultPermissionChecker(application),
    private val provider: PasspointProvider = PasspointProviderFriendlyNameProvider(application)
) : WifiDeviceParameter(application, permissionChecker) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val step = resultState + 71
        resultStep = step % 128
        // Below Q the result is UNSUPPORTED_OR_DEPRECATED before any permission check, so a
        // missing permission is never reported on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        if (!isWifiStatePermissionGranted()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        // provider.get needs Q, and the version check above guarantees it.
        val value = provider.get()
        // Any non-null string counts as a success, even a blank one; only null maps to
        // NULL_OR_BLANK.
        if (value != null) {
            return DeviceParameterResult.Success.StringValue(value)
        }
        val result = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val next = resultState + 57
        resultStep = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    internal companion object {
        private var decodeState = 0
        private var decodeStep = 1
        private var cipherKey = 0L
        private var resultStep = 1
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            // Must run before decode. Without it, cipherKey keeps its initializer value of 0 and
            // decode produces different characters.
            initCipherKey()
            // resolveOpacity returns its first argument when both are equal, so key is 27653.
            val key = 27653 - Drawable.resolveOpacity(0, 0)
            val result = arrayOfNulls<Any>(1)
            decode("\uf146\u9d33\u2939\ub530", key, result)
            IDENTIFIER = (result[0] as String).intern()
            val step = resultStep + 113
            resultState = step % 128
        }

        // Rebuilds an obfuscated string with the cipher key and stores it in result[0]
        private fun decode(encoded: String, key: Int, result: Array<Any?>) {
            val step = decodeState + 43
            decodeStep = step % 128
            // Four input chars give four output chars.
            val chars = encoded.toCharArray()
            val next = decodeStep + 55
            decodeState = next % 128
            val state = KeyedDecoderState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // Each char goes through encodeChar with the keyed state and is then combined with
            // cipherKey. The parity of the counter picks the branch: an odd loopStep takes a
            // remainder, an even one xors with a constant.
            while (state.index < chars.size) {
                val loopStep = decodeStep + 35
                decodeState = loopStep % 128
                if (loopStep % 2 != 0) {
                    values[state.index] = SimCarrierIdName.Companion.encodeChar(chars[state.index], state, state) %
                            (cipherKey % 8449343172051604875L)
                } else {
                    val index = state.index
                    val encodedChar = SimCarrierIdName.Companion.encodeChar(chars[state.index], state, state)
                    values[index] = cipherKey xor 0x754218d93382158bL xor encodedChar
                }
                // nextIndex advances state.index, and the loop ends once it reaches chars.size.
                ChallengeMessageRequest.nextIndex(state, state)
            }
            val output = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val loopStep = decodeStep + 13
                decodeState = loopStep % 128
                // Each Long keeps only its low 16 bits when converted to a char.
                output[state.index] = values[state.index].toInt().toChar()
                ChallengeMessageRequest.nextIndex(state, state)
            }
            result[0] = String(output)
        }

        private fun initCipherKey() {
            // cipherKey is assigned here rather than at its declaration, so decode depends on this
            // call having run.
            cipherKey = 4793761486584997004L
        }
    }
}
