/*
 * Reports the device's data network type as an integer device parameter. This needs API level N
 * and either the READ_PHONE_STATE permission or carrier privileges. The companion decodes a static
 * IDENTIFIER at class load, using the same sixteen-round pair scheme as the other telephony
 * parameters but with its own four key chars. dataNetworkTypeOf reads
 * TelephonyManager.dataNetworkType for the getter. Both functions update counters shared by every
 * instance.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import android.view.ViewConfiguration
import atd.decode.BlockIndexState
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods

/**
 * permissionChecker defaults to a DefaultPermissionChecker built from the same application and is
 * handed to the superclass; passing another checker controls how the permission checks turn out.
 */
internal class NetworkType(application: Application, permissionChecker: PermissionChecker = DefaultPermissionChecker(application)) : TelephonyDeviceParameter(application, permissionChecker) {
    companion object {
        private var decodeStep: Int = 0
        private var decodeState: Int = 1
        private var firstRoundKey: Char = '\u0000'
        private var secondRoundKey: Char = '\u0000'
        private var secondMaskKey: Char = '\u0000'
        private var firstMaskKey: Char = '\u0000'
        private var flowSeed: Int = 1
        private var flowState: Int = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initDecoderKeys()
            // getEdgeSlop() shr 16 is 0 for any slop below 65536, so length comes to 4.
            val length = (ViewConfiguration.getEdgeSlop() shr 16) + 4
            val out = arrayOfNulls<Any>(1)
            decode("\u457f\uf97f\u4d66\ua497", length, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = flowSeed + 119
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * dataNetworkType exists only from API N onward, so callers must be running at that level
         * or higher.
         */
        @androidx.annotation.RequiresApi(Build.VERSION_CODES.N)
        private fun dataNetworkTypeOf(manager: TelephonyManager): Int {
            val step = flowState + 3
            flowSeed = step % 128
            if (step % 2 == 0) {
                manager.dataNetworkType
                throw NullPointerException()
            }
            // The raw int is returned unchanged, so the caller gets the platform's network-type
            // constant as it is.
            val dataNetworkType = manager.dataNetworkType
            val nextStep = flowSeed + 13
            flowState = nextStep % 128
            return dataNetworkType
        }

        // Decodes the obfuscated identifier in blocks of two chars and stores it in out[0].
        private fun decode(encoded: String, length: Int, out: Array<Any?>) {
            val step = decodeStep + 37
            decodeState = step % 128
            val input = encoded.toCharArray()
            if (step % 2 == 0) {
                val failure = 59 / 0
            }
            val cursor = BlockIndexState()
            val decoded = CharArray(input.size)
            cursor.index = 0
            val block = CharArray(2)
            // Each pass decodes one pair at cursor.index and cursor.index + 1, then relies on
            // incrementBlockIndex to move on to the next pair.
            while (cursor.index < input.size) {
                val blockStep = decodeState + 51
                decodeStep = blockStep % 128
                // Starts at 58224 and falls by 40503 per round: 17721 after one round and -22782
                // after two.
                var roundOffset = 58224
                var round: Int
                if (blockStep % 2 == 0) {
                    block[0] = input[cursor.index]
                    block[1] = input[cursor.index + 1]
                    round = 0
                } else {
                    block[1] = input[cursor.index]
                    block[1] = input[cursor.index / 0]
                    round = 1
                }
                while (round < 16) {
                    val roundStep = decodeStep + 47
                    decodeState = roundStep % 128
                    val right = block[1]
                    val left = block[0]
                    // The new right half comes from the old right half mixed with the shifted left
                    // half, firstMaskKey and firstRoundKey. The left half is then mixed with that
                    // result using the second pair of keys.
                    val mixed = PermissionRequestedChecker.cipherRound(
                        right,
                        (left.code + roundOffset) xor ((left.code shl 4) + (firstMaskKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        left.code ushr 5,
                        firstRoundKey
                    )
                    block[1] = mixed
                    block[0] = PermissionRequestedChecker.cipherRound(
                        block[0],
                        (mixed.code + roundOffset) xor ((mixed.code shl 4) + (secondMaskKey.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        mixed.code ushr 5,
                        secondRoundKey
                    )
                    roundOffset -= 40503
                    round++
                }
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                EnabledInputMethods.incrementBlockIndex(cursor, cursor)
            }
            // Only the first length decoded chars form the string, so IDENTIFIER is four chars
            // long.
            out[0] = String(decoded, 0, length)
        }

        private fun initDecoderKeys() {
            firstMaskKey = '\u8fee'
            firstRoundKey = '\u655e'
            secondRoundKey = '\u94a3'
            secondMaskKey = '\u76ee'
        }
    }

    override val deviceParameterResult: DeviceParameterResult
        get() {
            val step = flowState + 17
            flowSeed = step % 128
            // On devices at N or higher this branch runs; otherwise the getter can fall through to
            // UNSUPPORTED_OR_DEPRECATED.
            if (step % 2 == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Either the permission or carrier privileges is enough, and MISSING_PERMISSION
                // results only when both are absent. This check runs before the manager lookup, so
                // a missing permission is reported ahead of a missing manager.
                if (!isReadPhoneStatePermissionGranted() && !appHasCarrierPrivileges()) {
                    return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
                }
                // With no telephony manager the result is NULL_OR_BLANK rather than a network
                // type.
                val telephonyManager = telephonyManager
                    ?: return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
                val typeStep = flowSeed + 61
                flowState = typeStep % 128
                // The int from dataNetworkTypeOf is wrapped as it is, with no range check or
                // mapping.
                val value = DeviceParameterResult.Success.IntValue(dataNetworkTypeOf(telephonyManager))
                val resultStep = flowSeed + 81
                flowState = resultStep % 128
                if (resultStep % 2 != 0) {
                    throw NullPointerException()
                }
                return value
            }
            // Reached when the SDK branch above is not taken, and reports that the value cannot be
            // read on this platform level.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
}
