/*
 * Reports the device's 32-bit ABI list from Build.SUPPORTED_32_BIT_ABIS as a list of strings, or a
 * null-or-blank failure when that field is null. The first companion init block fills the subkey
 * array and then builds IDENTIFIER. To do so it runs pairs of 32-bit ints through a 16-round
 * Feistel-style routine and cuts the output to a computed length. The second init block loads a
 * native library. Init blocks run in source order, so the identifier is built before the library
 * loads.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.text.TextUtils
import atd.decode.BlockState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringsListValue
import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsName
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.AlwaysFinishActivities
import com.adyen.threeds2.internal.util.DestroyableString

/**
 * Provides the device 32 bit ABIs.
 */
internal class Supported32BitAbis : DeviceParameter() {

    companion object {

        /**
         * Holds 18 round keys: indexes 0 to 15 feed the rounds and indexes 16 and 17 are XORed in
         * after them. It stays null until initSubkeys runs.
         */
        private var subkeys: IntArray? = null

        /**
         * The device parameter identifier.
         */
        @JvmField
        val IDENTIFIER: String

        init {
            initSubkeys()
            val encoded = intArrayOf(2092943738, -1823549660)
            // The length is 4 minus the offset TextUtils reports after position 0 of an empty
            // string. decode keeps only that many characters of its output.
            val length = 4 - TextUtils.getOffsetAfter("", 0)
            IDENTIFIER = decode(encoded, length).intern()
        }

        init {
            // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError, and
            // initialization of the class fails.
            System.loadLibrary("aa867d")
        }

        @JvmStatic
        external fun A(value: Any?): Int

        /**
         * Decodes an obfuscated string stored as pairs of 32 bit blocks with a 16 round block cipher.
         */
        private fun decode(encoded: IntArray, length: Int): String {
            val state = BlockState()
            val block = CharArray(4)
            val decoded = CharArray(encoded.size * 2)
            // Each stored subkey is unmasked into a fresh array, so the subkeys field itself is
            // left unchanged.
            var keys = subkeys
            if (keys != null) {
                val size = keys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    unmasked[i] = AlwaysFinishActivities.unmaskKey(keys[i])
                }
                keys = unmasked
            }
            // The !! throws NullPointerException if initSubkeys has not run first.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            // A second unmasked copy is made and then copied into roundKeys. That array can be
            // reversed in place without touching the stored keys.
            var sourceKeys = subkeys
            if (sourceKeys != null) {
                val size = sourceKeys.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    unmasked[i] = AlwaysFinishActivities.unmaskKey(sourceKeys[i])
                }
                sourceKeys = unmasked
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            state.position = 0
            // Each pass reads two ints (one 64-bit block) and writes four characters.
            // DestroyableString.advanceBlock moves the position.
            while (state.position < encoded.size) {
                // Each int is split into its high and low 16-bit halves, one character each.
                block[0] = (encoded[state.position] shr 16).toChar()
                block[1] = encoded[state.position].toChar()
                block[2] = (encoded[state.position + 1] shr 16).toChar()
                block[3] = encoded[state.position + 1].toChar()
                // Each pair of characters is joined back into a 32-bit half: high code shifted
                // left 16, plus low code.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key order is reversed here and reversed again after the block, so every
                // block starts from the same key order.
                BlockState.reverseKeys(roundKeys)
                var round = 0
                while (round < 16) {
                    // In each round the left half is XORed with that round's key, mixed through
                    // roundFunction and combineRound, and then the halves swap.
                    state.left = state.left xor roundKeys[round]
                    val mixed = OsName.combineRound(state, BlockState.roundFunction(state.left), state, state)
                    state.left = state.right
                    state.right = mixed
                    round++
                }
                // This undoes the swap from the last round. The halves are then XORed with the two
                // extra keys at indexes 16 and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.reverseKeys(roundKeys)
                // The four output characters are written starting at twice the current position.
                decoded[state.position * 2] = block[0]
                decoded[state.position * 2 + 1] = block[1]
                decoded[state.position * 2 + 2] = block[2]
                decoded[state.position * 2 + 3] = block[3]
                DestroyableString.advanceBlock(state, state)
            }
            // String throws if length is larger than the decoded array.
            return String(decoded, 0, length)
        }

        /**
         * Must run before decode, which throws on a null subkey array.
         */
        private fun initSubkeys() {
            // Round subkeys of the identifier cipher
            subkeys = IntArray(18)
        }
    }

    /**
     * @suppress
     *
     * Returns the device parameter result.
     *
     * @return The device parameter result.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult =
        Build.SUPPORTED_32_BIT_ABIS?.let { supported32BitAbis ->
            StringsListValue(supported32BitAbis.toList())
        } ?: Failure(NULL_OR_BLANK)
}
