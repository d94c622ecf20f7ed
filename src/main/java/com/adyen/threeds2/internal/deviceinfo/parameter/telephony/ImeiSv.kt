/*
 * Reports the device software version (IMEI/SV) as a string device parameter. Access depends only
 * on the read-phone-state permission, and carrier privileges are not a fallback. A missing
 * telephony manager or a null version yields NULL_OR_BLANK. IDENTIFIER is decoded once, when the
 * class loads. Its key is 44123 minus Color.argb(0, 0, 0, 0), which packs to 0, so the key is
 * 44123.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import stringdecoder.state.KeyedDecoderState

/**
 * Gets the software version number for the device.
 *
 * @param application An Application object.
 */
internal class ImeiSv(
    application: Application,
    permissionChecker: PermissionChecker = DefaultPermissionChecker(application)
) : TelephonyDeviceParameter(application, permissionChecker) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Unlike GroupIdentifierLevelOne, this check does not accept carrier privileges in place
        // of the permission.
        if (!isReadPhoneStatePermissionGranted()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }

        return telephonyManager?.readDeviceSoftwareVersion()?.let { DeviceParameterResult.Success.StringValue(it) }
            ?: DeviceParameterResult.Failure(
                reason = DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
    }

    companion object {

        // Mask combined into every decoded character.
        private val keyMask = 3130877645742057197L

        /**
         * Identifier for the IMEI software version.
         */
        @JvmField
        val IDENTIFIER: String = decode("", 44123 - Color.argb(0, 0, 0, 0)).intern()

        /**
         * The permission lint is suppressed because getDeviceParameterResult checks
         * READ_PHONE_STATE before this read.
         */
        @SuppressLint("MissingPermission")
        private fun TelephonyManager.readDeviceSoftwareVersion(): String? = deviceSoftwareVersion

        // Decodes an obfuscated string with the given key.
        private fun decode(data: String, key: Int): String {
            val chars = data.toCharArray()
            val state = KeyedDecoderState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // position records the index before scrambleChar receives the state. The result
                // therefore lands in the slot of the character it came from, even if the call
                // changes state.
                val position = state.index
                val scrambled = SimCarrierIdName.Companion.scrambleChar(chars[state.index], state, state)
                // XOR is order-independent, so this matches the combination in HasIccCard. Only
                // keyMask differs, so the same data and key give different characters here.
                mixed[position] = 0x754218d93382158b xor keyMask xor scrambled
                ChallengeMessageRequest.advanceKeyedIndex(state, state)
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // Only the low 16 bits of each mixed value survive the conversion to Char.
                decoded[state.index] = mixed[state.index].toInt().toChar()
                ChallengeMessageRequest.advanceKeyedIndex(state, state)
            }
            return String(decoded)
        }
    }
}
