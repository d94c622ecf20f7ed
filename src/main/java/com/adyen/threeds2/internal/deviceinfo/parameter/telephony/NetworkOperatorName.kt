/*
 * Reports the network operator name from TelephonyManager as a device parameter, and decodes a
 * static IDENTIFIER at class load. decode runs the encoded chars in pairs through a sixteen-round
 * mixing scheme built on cipherRound. That scheme uses four key chars, which initDecoderKeys must
 * set first. The getter fails with NULL_OR_BLANK for CDMA networks, a missing manager or a null
 * name, and otherwise wraps the name as a string result. The counters and keys are companion
 * state, so all instances share them.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.Process
import atd.decode.BlockIndexState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods

internal class NetworkOperatorName(application: Application) : TelephonyDeviceParameter(application) {
    companion object {
        private var decodeStep: Int = 0
        private var decodeState: Int = 1
        private var flowSeed: Int = 1
        private var firstMaskKey: Char = '\u0000'
        private var secondRoundKey: Char = '\u0000'
        private var secondMaskKey: Char = '\u0000'
        private var firstRoundKey: Char = '\u0000'
        private var flowState: Int = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initDecoderKeys()
            // Process.myPid() shr 22 is 0 for any pid below 2^22, which leaves length at 4, the
            // number of encoded chars.
            val length = 4 - (Process.myPid() shr 22)
            val out = arrayOfNulls<Any>(1)
            decode("\u7c78\ubeb6\ue5e7\u1516", length, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = flowSeed + 17
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes the obfuscated identifier in blocks of two chars and stores it in out[0].
        private fun decode(encoded: String, length: Int, out: Array<Any?>) {
            val step = decodeStep + 49
            decodeState = step % 128
            val input = encoded.toCharArray()
            val cursor = BlockIndexState()
            val decoded = CharArray(input.size)
            cursor.index = 0
            val block = CharArray(2)
            // Each pass decodes one pair of chars in place. The pair is loaded into block, mixed
            // over 16 rounds and written back at the same two indices, so the input length must be
            // even.
            while (cursor.index < input.size) {
                val blockStep = decodeStep + 117
                decodeState = blockStep % 128
                // roundOffset starts at 58224 and drops by 40503 each round, giving every round
                // its own added constant: 17721 after round one and -22782 after round two, since
                // Int arithmetic goes negative.
                var roundOffset = 58224
                if (blockStep % 2 != 0) {
                    block[0] = input[cursor.index]
                    block[1] = input[cursor.index + 1]
                } else {
                    block[1] = input[cursor.index]
                    block[0] = input[cursor.index]
                }
                for (round in 0 until 16) {
                    val roundStep = decodeState + 25
                    decodeStep = roundStep % 128
                    val right = block[1]
                    val left = block[0]
                    // Each round mixes the left half, shifted left by 4 and right by 5, with a
                    // mask key and roundOffset into the right half. The left half is then updated
                    // from that new right half, so the two calls cannot swap order.
                    val mixed = PermissionRequestedChecker.cipherRound(
                        right,
                        (left.code + roundOffset) xor ((left.code shl 4) + (firstMaskKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        left.code ushr 5,
                        firstRoundKey
                    )
                    block[1] = mixed
                    // The second call reads the freshly computed mixed value rather than the old
                    // right half.
                    block[0] = PermissionRequestedChecker.cipherRound(
                        block[0],
                        (mixed.code + roundOffset) xor ((mixed.code shl 4) + (secondMaskKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        mixed.code ushr 5,
                        secondRoundKey
                    )
                    roundOffset -= 40503
                }
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                EnabledInputMethods.incrementBlockIndex(cursor, cursor)
                val nextStep = decodeStep + 19
                decodeState = nextStep % 128
            }
            // The string keeps only the first length chars of the decoded array; with length 4 and
            // four encoded chars, all of them are kept.
            out[0] = String(decoded, 0, length)
        }

        private fun initDecoderKeys() {
            firstMaskKey = '\ubfa5'
            firstRoundKey = '\ue3c5'
            secondRoundKey = '\u2d44'
            secondMaskKey = '\ue344'
        }
    }

    override val deviceParameterResult: DeviceParameterResult
        get() {
            val step = flowSeed + 85
            flowState = step % 128
            if (step % 2 != 0) {
                isNetworkCdma()
                throw NullPointerException()
            }
            // A CDMA network gives a failure without reading the manager.
            if (isNetworkCdma()) {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            }
            val manager = telephonyManager
            if (manager != null) {
                val nextStep = flowSeed + 87
                flowState = nextStep % 128
                if (nextStep % 2 != 0) {
                    manager.networkOperatorName
                    throw NullPointerException()
                }
                // An empty name is still a success; only null falls through to NULL_OR_BLANK.
                val networkOperatorName = manager.networkOperatorName
                if (networkOperatorName != null) {
                    return DeviceParameterResult.Success.StringValue(networkOperatorName)
                }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
}
