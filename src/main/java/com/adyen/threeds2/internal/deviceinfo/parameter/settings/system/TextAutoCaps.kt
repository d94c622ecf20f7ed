/*
 * Reports one system setting as a boolean device parameter. The getter's settings key and the
 * public IDENTIFIER are both decoded at run time by the companion's decode. Decoding must not
 * start until initDecodeKey has set decodeKey, and the init block keeps that order. The getter
 * looks the decoded key up through the injected Settings, which defaults to SystemSettings over
 * the application, and turns the stored text into a Success or a Failure result.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.codec.CharCursor

import com.adyen.threeds2.ChallengeResult
import com.adyen.threeds2.advanceCursor
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings

/**
 * Settings is a constructor parameter so another store can replace SystemSettings; application is
 * used only to build that default.
 */
class TextAutoCaps(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override val deviceParameterResult: DeviceParameterResult
        get() {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val out = arrayOfNulls<Any>(1)
            // The length argument is the sign of the scroll friction: 1 when it is positive, 0
            // when it is zero and -1 otherwise.
            decode("",
                if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1, out)
            val value = settings.get((out[0] as String).intern())
            // A key with no stored value, and a value that toBooleanOrNull cannot map, both end in
            // the NULL_OR_BLANK failure below.
            if (value != null) {
                val flag = value.toBooleanOrNull()
                if (flag != null) {
                    // Counter updates and throwing branches belong to the obfuscated control flow
                    val firstStep = flowSeed + 1
                    flowState = firstStep % 128
                    val result: DeviceParameterResult = DeviceParameterResult.Success.BooleanValue(flag)
                    val secondStep = flowSeed + 37
                    flowState = secondStep % 128
                    if (secondStep % 2 != 0) {
                        throw NullPointerException()
                    }
                    return result
                }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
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
            // Packed position 0 is a group position, for which the platform returns -1 as the
            // child index, so the length passed is 1.
            val length = -ExpandableListView.getPackedPositionChild(0L)
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            IDENTIFIER = (out[0] as String).intern()
            System.loadLibrary("")
            val step = flowSeed + 69
            flowState = step % 128
            if (step % 2 != 0) {
                val fault = 12 / 0
            }
        }

        external fun w(p0: Int, p1: Int): Char

        // Decodes an obfuscated string and stores the result in out[0]
        private fun decode(source: String?, length: Int, out: Array<Any?>) {
            var chars: CharArray? = null
            var step = decoderSeed
            decoderState = (step + 79) % 128
            if (source != null) {
                step += 93
                decoderState = step % 128
                chars = source.toCharArray()
                if (step % 2 != 0) {
                    val fault = 78 / 0
                }
            }
            val cursor = CharCursor()
            val decoded = CharCursor.prepare(decodeKey xor 0x1e22cd2f140bc253L, chars, length)
            cursor.position = 4
            // From index 4 on, each char is XORed with the char at position % 4 and then passed to
            // unmaskChar with its offset from 4 and decodeKey. The first four chars act only as a
            // repeating mask and are left out of the string built below.
            while (cursor.position < decoded.size) {
                val loopStep = decoderSeed + 91
                decoderState = loopStep % 128
                cursor.offset = cursor.position - 4
                decoded[cursor.position] = ChallengeResult.Cancelled.unmaskChar(
                    decoded[cursor.position].code xor decoded[cursor.position % 4].code,
                    cursor.offset, decodeKey)
                advanceCursor(cursor, cursor)
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun initDecodeKey() {
            decodeKey = 263807052556970766L
        }
    }
}
