/*
 * Reports one system setting as a boolean device parameter, following the same steps as the
 * sibling setting classes. A key decoded at run time is looked up through the injected Settings,
 * and the stored text becomes a Success or a Failure result. The companion decodes the public
 * IDENTIFIER once at class load, after initDecodeKey has set decodeKey, and every later decode
 * call reuses that key.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.text.TextUtils
import android.view.ViewConfiguration

import atd.codec.CharCursor

import com.adyen.threeds2.ChallengeResult
import com.adyen.threeds2.advanceCursor
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings

class TextAutoPunctuate(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override val deviceParameterResult: DeviceParameterResult
        get() {
            // Counter updates and throwing branches belong to the obfuscated control flow
            val firstStep = flowState + 27
            flowSeed = firstStep % 128
            // With no requested modes getCapsMode reports no caps mode, so it returns 0 and the
            // length passed is 1.
            val length = 1 - TextUtils.getCapsMode("", 0, 0)
            val out = arrayOfNulls<Any>(1)
            decode("",
                length, out)
            val value = settings.get((out[0] as String).intern())
            // Only a value that toBooleanOrNull maps to true or false gives Success. A null value
            // or text it cannot map falls through to the NULL_OR_BLANK failure.
            if (value != null) {
                val flag = value.toBooleanOrNull()
                if (flag != null) {
                    return DeviceParameterResult.Success.BooleanValue(flag)
                }
            }
            val result: DeviceParameterResult = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            val secondStep = flowState + 19
            flowSeed = secondStep % 128
            if (secondStep % 2 != 0) {
                return result
            }
            val fault = 60 / 0
            return result
        }

    companion object {
        private var decoderState = 0
        private var decoderSeed = 1
        private var flowSeed = 1
        private var decodeKey = 0L
        private var flowState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeKey()
            // Shifting the long-press timeout right by 16 gives 0 for any timeout under 65536 ms,
            // which makes the length 1.
            val length = 1 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = flowSeed + 69
            flowState = step % 128
        }

        // Decodes an obfuscated string and stores the result in out[0]
        private fun decode(source: String?, length: Int, out: Array<Any?>) {
            var chars: CharArray? = null
            if (source != null) {
                val sourceStep = decoderState + 31
                decoderSeed = sourceStep % 128
                chars = source.toCharArray()
            }
            val cursor = CharCursor()
            val decoded = CharCursor.prepare(decodeKey xor 0x1e22cd2f140bc253L, chars, length)
            cursor.position = 4
            val step = decoderState + 83
            decoderSeed = step % 128
            // Indexes 0 to 3 of the prepared array serve as a four-char mask. Each later char is
            // XORed with the char at position % 4 and then unmasked with its offset from 4 and
            // decodeKey. Only the chars after the mask make up the result.
            while (cursor.position < decoded.size) {
                val loopStep = decoderState + 95
                decoderSeed = loopStep % 128
                cursor.offset = cursor.position - 4
                decoded[cursor.position] = ChallengeResult.Cancelled.unmaskChar(
                    decoded[cursor.position].code xor decoded[cursor.position % 4].code,
                    cursor.offset, decodeKey)
                advanceCursor(cursor, cursor)
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun initDecodeKey() {
            decodeKey = -3309088479400970388L
        }
    }
}
