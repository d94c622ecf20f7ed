/*
 * Reports the value that TelephonyManager gives as its network operator as a device parameter, and
 * builds a four-character IDENTIFIER once, when the class loads. The companion's init block first
 * fills in decodeKey and encodedChars, then decode turns those chars into a string that becomes
 * IDENTIFIER. The counter fields live in the companion, so every instance shares them, and each
 * call to the getter updates them. The getter returns a string success, or a NULL_OR_BLANK failure
 * when the network is CDMA, the manager is missing or the operator value is null.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import atd.decode.CharIndexState
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

internal class NetworkOperator(application: Application) : TelephonyDeviceParameter(application) {
    companion object {
        private var decodeStep: Int = 0
        private var decodeState: Int = 1
        private lateinit var encodedChars: CharArray
        private var flowSeed: Int = 1
        private var decodeKey: Long = 0L
        /**
         * Each counter is stored as a value modulo 128, so it stays in the range 0..127.
         */
        private var flowState: Int = 0

        @JvmField
        val IDENTIFIER: String

        init {
            // Must run before decode, because encodedChars is lateinit and would throw if decode
            // read it first.
            initDecoderKeys()
            val seed = (24649 - TextUtils.getCapsMode("", 0, 0)).toChar()
            // Color.argb(0, 0, 0, 0) is 0, so length is 4, one entry per char in encodedChars;
            // resolveOpacity(0, 0) returns 0 for equal arguments, so offset is 0.
            val length = Color.argb(0, 0, 0, 0) + 4
            val offset = Drawable.resolveOpacity(0, 0)
            val out = arrayOfNulls<Any>(1)
            decode(seed, length, offset, out)
            // intern() makes IDENTIFIER the JVM's canonical instance for its contents.
            IDENTIFIER = (out[0] as String).intern()
            val step = flowSeed + 37
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes the obfuscated identifier and stores it in out[0].
        private fun decode(seed: Char, length: Int, offset: Int, out: Array<Any?>) {
            // The first loop turns each table char, its position, decodeKey and seed into a long.
            // The second loop narrows each long to a char. Both loops depend on incrementIndex
            // advancing cursor.index toward length.
            val cursor = CharIndexState()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                values[cursor.index] = GetInstallerPackageName.decodeCharValue(
                    NoEntryChallengeInput.widenChar(encodedChars[cursor.index + offset]),
                    cursor.index,
                    decodeKey,
                    seed
                )
                CancelledChallengeInput.incrementIndex(cursor, cursor)
                val step = decodeState + 55
                decodeStep = step % 128
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = decodeStep + 111
                decodeState = step % 128
                // toInt().toChar() keeps only the low 16 bits of each decoded long.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                CancelledChallengeInput.incrementIndex(cursor, cursor)
                if (step % 2 == 0) {
                    val failure = 44 / 0
                }
            }
            // out is a one-slot output array, and the caller casts out[0] to String.
            out[0] = String(chars)
        }

        private fun initDecoderKeys() {
            decodeKey = 3191830038510990296L
            encodedChars = charArrayOf('\uca40', '\u13a1', '\u7911', '\u4688')
        }
    }

    override val deviceParameterResult: DeviceParameterResult
        get() {
            val step = flowSeed + 105
            flowState = step % 128
            // CDMA networks are reported as failures before the telephony manager is read.
            if (isNetworkCdma()) {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            }
            // A local copy lets the null check and the read use the same reference.
            val manager = telephonyManager
            if (manager != null) {
                val nextStep = flowSeed + 33
                flowState = nextStep % 128
                val networkOperator = manager.networkOperator
                // An empty operator string still counts as success, and only null leads to
                // NULL_OR_BLANK.
                if (networkOperator != null) {
                    return DeviceParameterResult.Success.StringValue(networkOperator)
                }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
}
