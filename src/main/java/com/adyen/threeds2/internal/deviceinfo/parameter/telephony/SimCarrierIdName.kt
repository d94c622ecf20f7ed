/*
 * Reports the carrier name that the telephony service reads from the SIM, as a device parameter
 * result, and keeps a decoded identifier string in its companion. getDeviceParameterResult returns
 * an unsupported failure below API 28. It returns a string success when both the telephony manager
 * and its SIM carrier name are non-null, and a null-or-blank failure otherwise. The companion
 * initializer has to set the key and mask characters before it calls decode, because every mixing
 * round reads them. paramStep and paramTurn are companion state shared by all instances; each call
 * advances them modulo 128, but they never change what is returned.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import atd.cipher.BlockCipherState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.EnabledInputMethods

internal class SimCarrierIdName(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val step = paramTurn + 101
        paramStep = step % 128
        // TelephonyManager.getSimCarrierIdName exists only from API 28 (P), so older platforms get
        // a failure before the manager is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED
            )
        }
        val telephonyManager: TelephonyManager? = telephonyManager
        if (telephonyManager != null) {
            val lookupStep = paramTurn + 3
            paramStep = lookupStep % 128
            // The name comes back as a CharSequence, and toString makes the String the success
            // carries; a null name falls through to the failure, while an empty name is not
            // filtered and becomes a success.
            val simCarrierIdName = telephonyManager.simCarrierIdName?.toString()
            if (simCarrierIdName != null) {
                return DeviceParameterResult.Success.StringValue(simCarrierIdName)
            }
        }
        val result = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val failureStep = paramStep + 3
        paramTurn = failureStep % 128
        return result
    }

    companion object {

        // Counters that steer the opaque branches of the decoder and the lookup.
        private var decodeStep = 0
        private var decodeTurn = 1
        private var paramStep = 0
        /**
         * The key and mask characters read by every decode round; they stay zero until initKeys
         * runs.
         */
        private var keyA: Char = '\u0000'
        private var maskA: Char = '\u0000'
        private var keyB: Char = '\u0000'
        private var maskB: Char = '\u0000'
        private var paramTurn = 1

        @JvmField
        val IDENTIFIER: String

        /**
         * initKeys must run first because decode reads the keys and masks it sets; intern makes
         * IDENTIFIER the pooled instance of any equal string.
         */
        init {
            initKeys()
            IDENTIFIER = decode("", TextUtils.indexOf("", '0', 0) + 5).intern()
            val step = paramStep + 63
            paramTurn = step % 128
            System.loadLibrary("")
        }

        /**
         * Native routine that SimCountryIso.decode calls once per character, passing the cipher
         * state as both key and c; its Long result is combined further in Kotlin.
         */
        external fun d(salt: Int, key: Any, c: Any): Long

        // Restores the identifier from its obfuscated form, two characters per block.
        private fun decode(encoded: String?, length: Int): String {
            val source: CharArray?
            if (encoded != null) {
                val turn = decodeTurn + 53
                decodeStep = turn % 128
                if (turn % 2 == 0) {
                    source = encoded.toCharArray()
                } else {
                    encoded.toCharArray()
                    throw ArithmeticException("/ by zero")
                }
            } else {
                source = null
            }
            // A null input fails this cast, so decode needs a non-null string.
            val chars = source as CharArray
            val state = BlockCipherState()
            val output = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            // Each pass reads a two-character block at state.index and writes its result back to
            // the same two positions; advanceBlock is what moves state.index, and the loop ends
            // once it reaches the array size.
            while (state.index < chars.size) {
                val turn = decodeTurn + 43
                decodeStep = turn % 128
                var round: Int
                if (turn % 2 != 0) {
                    block[1] = chars[state.index]
                    block[1] = chars[state.index ushr 1]
                    round = 1
                } else {
                    block[0] = chars[state.index]
                    block[1] = chars[state.index + 1]
                    round = 0
                }
                // delta starts at 58224 and drops by 40503 after each round, so the second round
                // uses 17721 and the third -22782.
                var delta = 58224
                while (round < 16) {
                    val roundStep = decodeStep + 95
                    decodeTurn = roundStep % 128
                    val high = block[1]
                    val low = block[0]
                    // Each round first mixes the high half with a value built from the low half
                    // (shifted left by 4 and right by 5), delta, maskA and keyA; the new high half
                    // then drives the same mixing of the low half with maskB and keyB.
                    val mixedHigh = PermissionRequestedChecker.mixRound(
                        high,
                        (low.code + delta) xor ((low.code shl 4) + (maskA.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        low.code ushr 5,
                        keyA
                    )
                    block[1] = mixedHigh
                    block[0] = PermissionRequestedChecker.mixRound(
                        block[0],
                        (mixedHigh.code + delta) xor ((mixedHigh.code shl 4) + (maskB.code.toLong() xor 0x7ccf099184049c05L).toInt().toChar().code),
                        mixedHigh.code ushr 5,
                        keyB
                    )
                    delta -= 40503
                    round++
                    val roundTurn = decodeTurn + 117
                    decodeStep = roundTurn % 128
                }
                output[state.index] = block[0]
                output[state.index + 1] = block[1]
                EnabledInputMethods.Companion.advanceBlock(state, state)
            }
            // Only the first length characters are kept, so any characters past length in the
            // final block are dropped.
            return String(output, 0, length)
        }

        /**
         * Fixed key and mask characters; decode depends on these being set beforehand.
         */
        private fun initKeys() {
            maskA = '\u7195'
            keyA = '\u9ae4'
            keyB = '\u7268'
            maskB = '\u3a2d'
        }
    }
}
