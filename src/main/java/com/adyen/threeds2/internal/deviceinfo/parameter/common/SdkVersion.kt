/*
 * Reports the SDK version as a device parameter by decoding an encoded constant.
 * getDeviceParameterResult calls fetchDeviceParameterResult, which decodes to a fixed length and
 * wraps the interned text as a string result. decode processes the input two chars at a time
 * through 16 rounds of PermissionRequestedChecker.mixRound, keyed by four chars that
 * initDecodeKeys must set first. The companion init does this before building IDENTIFIER.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decoding.BlockDecodeState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods
import kotlin.math.sign

internal class SdkVersion : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val next = flowCounter + 27
        flowToggle = next % 128
        val value: DeviceParameterResult = fetchDeviceParameterResult()
        val after = flowToggle + 73
        flowCounter = after % 128
        return value
    }

    protected fun fetchDeviceParameterResult(): DeviceParameterResult.Success.StringValue {
        val next = flowCounter + 113
        flowToggle = next % 128
        // getPackedPositionChild returns -1 for a group position such as 0, so length is 6.
        val length = ExpandableListView.getPackedPositionChild(0L) + 7
        val out = arrayOfNulls<Any>(1)
        decode("", length, out)
        // Interning makes equal results share one String instance.
        val value = DeviceParameterResult.Success.StringValue((out[0] as String).intern())
        val after = flowCounter + 29
        flowToggle = after % 128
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
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val out = arrayOfNulls<Any>(1)
            // A positive zoom-controls timeout gives sign 1, so length is 4.
            decode("", zoomControlsTimeout.sign + 3, out)
            IDENTIFIER = (out[0] as String).intern()
            val next = flowCounter + 71
            flowToggle = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // Decodes an encoded string constant in two-char blocks and stores the first length chars in out[0].
        @JvmStatic
        private fun decode(encoded: String?, length: Int, out: Array<Any?>) {
            val next = decodeToggle + 113
            decodeCounter = next % 128
            val chars = encoded?.toCharArray()
            val state = BlockDecodeState()
            // encoded must be non-null here, or the !! throws.
            val decoded = CharArray(chars!!.size)
            state.index = 0
            val block = CharArray(2)
            // Each pass consumes two chars. An odd-length input would read past the end at index +
            // 1.
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // Each block runs 16 rounds. sum starts at 58224 and drops by 40503 per round.
                // Each round first replaces block[1] using block[0], then replaces block[0] using
                // the new block[1], so the order of the two steps matters.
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
                    val step = decodeCounter + 57
                    decodeToggle = step % 128
                }
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                EnabledInputMethods.advanceBlock(state, state)
            }
            // Only the first length chars are kept, so length must not exceed the decoded size.
            out[0] = String(decoded, 0, length)
        }

        @JvmStatic
        internal fun initDecodeKeys() {
            firstRoundKey = '\u2027'
            firstRoundSalt = '\u83a3'
            secondRoundSalt = '\u03de'
            secondRoundKey = '\ub746'
        }
    }
}
