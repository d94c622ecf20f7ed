/*
 * Reports the device's time zone offset in minutes. The offset comes from an injectable
 * TimeZoneConverter, with DefaultTimeZoneConverter as the default. getDeviceParameterResult
 * accepts offsets from -720 to 840 inclusive as a LongValue and turns anything else into a
 * NULL_OR_BLANK failure. The companion object builds IDENTIFIER with the same 16-round, two-char
 * block decoding used elsewhere, keyed by four chars that initDecodeKeys sets before decode runs.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.text.TextUtils
import atd.decoding.BlockDecodeState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods

/**
 * The converter parameter lets a caller supply a different offset source without changing the
 * range check.
 */
class TimeZone(
    private val converter: TimeZoneConverter = DefaultTimeZoneConverter()
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        var minutes: Long? = converter.getTimeZoneInMinutes()
        val longValue = minutes!!
        // Only offsets from -720 to 840 minutes are reported.
        var inRange = false
        // Both bounds are inclusive. For example, -720 and 840 pass, while -721 and 841 fail. In
        // hours that is -12 to +14.
        if (-720L > longValue) {
            val next = flowToggle + 35
            flowCounter = next % 128
        } else if (longValue < 841L) {
            inRange = true
        }
        // Out-of-range values are cleared to null so they share the single Failure return below.
        if (!inRange) {
            minutes = null
        }
        if (minutes == null) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        val next = flowCounter + 35
        flowToggle = next % 128
        if (next % 2 == 0) {
            DeviceParameterResult.Success.LongValue(minutes)
            throw NullPointerException()
        }
        // A successful result carries the offset unchanged, in minutes.
        val value: DeviceParameterResult = DeviceParameterResult.Success.LongValue(minutes)
        val after = flowToggle + 91
        flowCounter = after % 128
        return value
    }

    companion object {
        // Counters that drive the branch checks in this class.
        private var decodeCounter = 0
        private var decodeToggle = 1
        private var flowCounter = 0
        private var flowToggle = 1

        private var firstRoundKey = '\u0000'
        private var firstRoundSalt = '\u0000'
        private var secondRoundKey = '\u0000'
        private var secondRoundSalt = '\u0000'

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeKeys()
            val length = 4 - TextUtils.getTrimmedLength("")
            val out = arrayOfNulls<Any>(1)
            // decode keeps only the first length chars of the decoded block output.
            decode("", length, out)
            IDENTIFIER = (out[0] as String).intern()
            val next = flowCounter + 81
            flowToggle = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes an encoded string constant in two-char blocks and stores the first length chars in out[0].
        @JvmStatic
        private fun decode(encoded: String?, length: Int, out: Array<Any?>) {
            var counter = decodeToggle
            val first = counter + 41
            decodeCounter = first % 128
            if (first % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            var chars: CharArray? = null
            // With a null encoded, chars stays null and the !! below throws.
            if (encoded != null) {
                counter += 79
                decodeCounter = counter % 128
                chars = encoded.toCharArray()
            }
            val state = BlockDecodeState()
            val decoded = CharArray(chars!!.size)
            state.index = 0
            val block = CharArray(2)
            val step = decodeCounter + 101
            decodeToggle = step % 128
            // The input is consumed two chars per block, so it needs an even length.
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // There are 16 rounds per block, with sum starting at 58224 and falling by 40503
                // each round. block[1] is updated from block[0], then block[0] from the new
                // block[1].
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    val mixed = PermissionRequestedChecker.mixRound(
                        right,
                        (left.code + sum) xor ((left.code shl 4) +
                            (firstRoundKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        left.code ushr 5,
                        firstRoundSalt
                    )
                    block[1] = mixed
                    block[0] = PermissionRequestedChecker.mixRound(
                        block[0],
                        (mixed.code + sum) xor ((mixed.code shl 4) +
                            (secondRoundKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        mixed.code ushr 5,
                        secondRoundSalt
                    )
                    sum -= 40503
                    round++
                    val roundStep = decodeToggle + 111
                    decodeCounter = roundStep % 128
                }
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                EnabledInputMethods.advanceBlock(state, state)
            }
            // length must not exceed the decoded size, or this String constructor throws.
            out[0] = String(decoded, 0, length)
        }

        @JvmStatic
        internal fun initDecodeKeys() {
            // These values are specific to this class and are not shared with SdkVersion's keys.
            firstRoundKey = '\u1201'
            firstRoundSalt = '\u595d'
            secondRoundSalt = '\u883e'
            secondRoundKey = '\u23e4'
        }
    }
}
