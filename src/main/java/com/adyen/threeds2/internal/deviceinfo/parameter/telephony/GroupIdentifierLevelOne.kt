/*
 * Reports the SIM's group identifier level 1 as a string device parameter, read through the
 * telephony manager inherited from TelephonyDeviceParameter. getDeviceParameterResult checks
 * access first, then turns the value into a success or a NULL_OR_BLANK failure. The companion
 * builds IDENTIFIER once, when the class loads, through decode. decode copies a slice of the
 * transformed key table and then applies these steps in this order: per-character decoding, a left
 * rotation, an optional reversal and a subtractive shift.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.annotation.SuppressLint
import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.api.Response
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.TextAutoCaps
import com.adyen.threeds2.internal.event.CompletionEventImpl
import com.adyen.threeds2.internal.parameters.AuthenticationRequestParametersImpl
import stringdecoder.state.DecoderState

/**
 * Gets the telephony group identifier.
 *
 * @param application An Application object.
 */
internal class GroupIdentifierLevelOne(
    application: Application,
    permissionChecker: PermissionChecker = DefaultPermissionChecker(application)
) : TelephonyDeviceParameter(application, permissionChecker) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Either READ_PHONE_STATE or carrier privileges is enough. Only when both are missing does
        // it return MISSING_PERMISSION, and it does so before the telephony manager is touched.
        if (!isReadPhoneStatePermissionGranted() && !appHasCarrierPrivileges()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }

        // The safe calls send a null telephony manager and a null group id to the same
        // NULL_OR_BLANK failure.
        return telephonyManager?.readGroupIdLevel1()?.let { DeviceParameterResult.Success.StringValue(it) }
            ?: DeviceParameterResult.Failure(
                reason = DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
    }

    companion object {

        // Key table the identifier is decoded from.
        private val keyChars = charArrayOf()

        /**
         * Identifier for the telephony group identifier level 1.
         */
        @JvmField
        val IDENTIFIER: String = decode("", false, intArrayOf()).intern()

        /**
         * The permission lint is suppressed because the only caller, getDeviceParameterResult,
         * checks access before reading.
         */
        @SuppressLint("MissingPermission")
        private fun TelephonyManager.readGroupIdLevel1(): String? = groupIdLevel1

        // Decodes an obfuscated string from a slice of the key table.
        private fun decode(data: String?, reverse: Boolean, key: IntArray): String {
            val bytes = data?.toByteArray(Charsets.ISO_8859_1)
            val state = DecoderState()
            // The key array gives four values: the start offset into the table, the output length,
            // the character shift and the rotation amount.
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            // Every character of the table is transformed on each call before the slice [start,
            // start + length) is copied out.
            val source = CharArray(keyChars.size) { Response.Builder.transformChar(keyChars[it]) }
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            // When data is present, its ISO-8859-1 bytes act as flags, one per position. A byte of
            // 1 picks the marked decoder and any other byte picks the unmarked one. Each call
            // receives the previously decoded character, so every output depends on the one before
            // it.
            if (bytes != null) {
                val decoded = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (state.index < length) {
                    decoded[state.index] = if (bytes[state.index] == 1.toByte()) {
                        TextAutoCaps.Companion.decodeMarkedChar(chars[state.index], previous)
                    } else {
                        AuthenticationRequestParametersImpl.decodeUnmarkedChar(chars[state.index], previous)
                    }
                    previous = decoded[state.index]
                    CompletionEventImpl.advanceIndex(state, state)
                }
                chars = decoded
            }
            // Rotates left by rotation. For example, with length 5 and rotation 2, split is 3, so
            // "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            // Subtracts shift from every code unit. For example, a shift of 3 turns 'd' into 'a'.
            if (shift > 0) {
                state.index = 0
                while (state.index < length) {
                    chars[state.index] = (chars[state.index].code - shift).toChar()
                    state.index++
                }
            }
            return String(chars)
        }
    }
}
