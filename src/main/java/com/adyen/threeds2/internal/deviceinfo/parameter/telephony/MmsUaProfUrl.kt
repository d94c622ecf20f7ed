/*
 * Reports the MMS user agent profile URL from TelephonyManager as a device parameter, with no
 * platform-level or permission check. A null manager or URL gives NULL_OR_BLANK. The companion
 * decodes IDENTIFIER once at class load, using the same two-pass decoder as LineOneNumber with its
 * own seed.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

import atd.decoder.DecodeCursor

import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringValue
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

import kotlin.math.sign

/**
 * Implementation of the MMS user agent profile URL `DeviceParameter`.
 */
internal class MmsUaProfUrl(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Any non-null URL, even an empty one, becomes a success.
        return telephonyManager?.mmsUAProfUrl?.run { StringValue(this) }
            ?: Failure(Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private const val DECODE_SEED = -2896691463311176192L
        private val encodedChars = charArrayOf()

        /**
         * The seed, length and offset are built from the signs of framework readings taken during
         * class initialization, and the result is interned.
         */
        @JvmField
        val IDENTIFIER: String = decodeString(
            (SystemClock.uptimeMillis().sign - 1).toChar(),
            5 - ViewConfiguration.getZoomControlsTimeout().sign,
            -1 - TextUtils.indexOf("", '0', 0)
        ).intern()

        /**
         * Decodes [length] characters of [encodedChars] starting at [offset].
         */
        private fun decodeString(seed: Char, length: Int, offset: Int): String {
            val cursor = DecodeCursor()
            // Sized to length, so encodedChars must hold offset + length characters or the first
            // loop throws.
            val codes = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // Each encoded character is combined with its index, DECODE_SEED and the caller's
                // seed into a long code.
                codes[cursor.index] = GetInstallerPackageName.Companion.decodeChar(
                    NoEntryChallengeInput.charValue(encodedChars[cursor.index + offset]),
                    cursor.index,
                    DECODE_SEED,
                    seed
                )
                CancelledChallengeInput.advanceCursor(cursor, cursor)
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // Only the low 16 bits of each long code survive the narrowing to Char.
                chars[cursor.index] = codes[cursor.index].toInt().toChar()
                CancelledChallengeInput.advanceCursor(cursor, cursor)
            }
            return String(chars)
        }
    }
}
