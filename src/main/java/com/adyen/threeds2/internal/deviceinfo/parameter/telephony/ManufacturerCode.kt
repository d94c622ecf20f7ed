/*
 * Reports the telephony manufacturer code as a device parameter, available only from Android 10
 * (API 29). Earlier levels give UNSUPPORTED_OR_DEPRECATED, and a null manager or value gives
 * NULL_OR_BLANK. The companion derives IDENTIFIER once at class load. Its private decoder maps
 * each input code through a translated alphabet and subtracts a key derived from DECODE_KEY.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.Build
import android.text.TextUtils

import atd.decoder.DecodeState

import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringValue
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.Is6GhzBandSupported

/**
 * Implementation of the manufacturer code `DeviceParameter`.
 */
internal class ManufacturerCode(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Requires Android 10 (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return Failure(Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        // A non-null code is wrapped as is, even when empty.
        return telephonyManager?.manufacturerCode?.run { StringValue(this) }
            ?: Failure(Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private const val DECODE_KEY = -386062179
        private val useChars = true
        private val useBytes = true
        private val alphabet = charArrayOf()

        @JvmField
        val IDENTIFIER: String = decodeString(null, TextUtils.getOffsetBefore("", 0) + 127, null, "").intern()

        /**
         * Decodes a string by looking up its reversed codes, shifted by [offset], in [alphabet].
         */
        private fun decodeString(codes: IntArray?, offset: Int, text: String?, byteText: String?): String {
            val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
            val chars = text?.toCharArray()
            val state = DecodeState()
            // table holds each alphabet character after mapChar and is rebuilt on every call.
            val table = CharArray(alphabet.size) { Is6GhzBandSupported.Companion.mapChar(alphabet[it]) }
            val key = Request.decodeKey(DECODE_KEY)
            if (useBytes) {
                // The !! throws if byteText was null, which ties this branch to callers that pass
                // a byte string.
                state.length = bytes!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Reads the bytes back to front: with three bytes, result[0] comes from
                    // bytes[2]. Each byte plus offset indexes table, and the key is subtracted
                    // from the looked-up char. Bytes are signed, so a character above 127 in
                    // ISO-8859-1 gives a negative value before offset is added.
                    result[state.index] = (table[bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                    VibrateOn.Companion.advanceState(state, state)
                }
                return String(result)
            }
            if (useChars) {
                state.length = chars!!.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Mirrors the byte branch, but it subtracts offset from each char code instead
                    // of adding it.
                    result[state.index] = (table[chars[state.length - 1 - state.index].code - offset].code - key).toChar()
                    VibrateOn.Companion.advanceState(state, state)
                }
                return String(result)
            }
            state.length = codes!!.size
            val result = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                result[state.index] = (table[codes[state.length - 1 - state.index] - offset].code - key).toChar()
                state.index++
            }
            return String(result)
        }
    }
}
