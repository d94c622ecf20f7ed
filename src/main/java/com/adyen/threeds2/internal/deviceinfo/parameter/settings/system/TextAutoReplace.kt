/*
 * Reports one system setting as a boolean device parameter. It reads a decoded key through the
 * injected Settings and maps the stored text to a Success or a NULL_OR_BLANK Failure. Unlike its
 * siblings, the companion decodes strings from pairs of 32-bit ints with a block decoder. That
 * decoder's subkeys come from keyWords, each first passed through AlwaysFinishActivities'
 * unmaskKey. initKeyWords must run before decode, as the init block ensures, and decode leaves the
 * subkey order as it found it, so later calls see the same keys.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.graphics.Color
import android.view.ViewConfiguration

import atd.codec.BlockState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsName
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.AlwaysFinishActivities
import com.adyen.threeds2.internal.util.DestroyableString

class TextAutoReplace(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override val deviceParameterResult: DeviceParameterResult
        get() {
            // Counter updates and throwing branches belong to the obfuscated control flow
            val firstStep = flowState + 61
            flowSeed = firstStep % 128
            val data = intArrayOf()
            // Color.blue(0) extracts the low byte of 0, so the requested length is 12 chars.
            val length = Color.blue(0) + 12
            val out = arrayOfNulls<Any>(1)
            decode(data, length, out)
            val value = settings.get((out[0] as String).intern())
            if (value != null) {
                val flag = value.toBooleanOrNull()
                if (flag != null) {
                    val result: DeviceParameterResult = DeviceParameterResult.Success.BooleanValue(flag)
                    val secondStep = flowSeed + 111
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
        private var keyWords: IntArray? = null
        private var flowState = 0
        private var flowSeed = 1

        @JvmField
        val IDENTIFIER: String

        init {
            initKeyWords()
            val data = intArrayOf(968252152, 630407539)
            // For any pressed-state duration under 65536 ms the shift yields 0, so the length is
            // 4: exactly the four chars that one block of two ints decodes to.
            val length = 4 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val out = arrayOfNulls<Any>(1)
            decode(data, length, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = flowState + 119
            flowSeed = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string from 16-round Feistel blocks and stores the result in out[0]
        private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockState()
            val block = CharArray(4)
            val decoded = CharArray(data.size * 2)
            // This first unmasked copy only supplies keyCount. A second pass below rebuilds the
            // same unmasked array for copying into keys, and the non-null assertion throws if
            // keyWords was never set.
            var keySource = keyWords
            if (keySource != null) {
                val step = decoderSeed + 31
                decoderState = step % 128
                val size = keySource.size
                val unmasked = IntArray(size)
                var index = 0
                while (index < size) {
                    val loopStep = decoderState + 69
                    decoderSeed = loopStep % 128
                    if (loopStep % 2 == 0) {
                        unmasked[index] = AlwaysFinishActivities.Companion.unmaskKey(keySource[index])
                        index = index shl 0
                        continue
                    }
                    unmasked[index] = AlwaysFinishActivities.Companion.unmaskKey(keySource[index])
                    index++
                }
                keySource = unmasked
            }
            val keyCount = keySource!!.size
            val keys = IntArray(keyCount)
            var copySource = keyWords
            if (copySource != null) {
                val size = copySource.size
                val unmasked = IntArray(size)
                var index = 0
                while (index < size) {
                    val loopStep = decoderSeed + 5
                    decoderState = loopStep % 128
                    if (loopStep % 2 != 0) {
                        unmasked[index] = AlwaysFinishActivities.Companion.unmaskKey(copySource[index])
                        index += 0
                        continue
                    }
                    unmasked[index] = AlwaysFinishActivities.Companion.unmaskKey(copySource[index])
                    index++
                }
                copySource = unmasked
            }
            System.arraycopy(copySource, 0, keys, 0, keyCount)
            state.index = 0
            // Each pass reads the ints at index and index + 1 as one 64-bit block and writes four
            // chars from 2 * index. So data must hold an even number of ints, and keys needs at
            // least 18 entries.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // Reversing the subkeys before the rounds runs the block through them in the
                // opposite order; the matching reverse after the rounds restores the order for the
                // next block.
                BlockState.reverseKeys(keys)
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    // The result of mixRound becomes the new right half while the old right half
                    // moves to the left, the usual Feistel half swap.
                    val mixed = OsName.Companion.mixRound(state, BlockState.roundFunction(state.left), state, state)
                    state.left = state.right
                    state.right = mixed
                }
                // Undoing the last swap and XORing keys 16 and 17 into the halves finishes the
                // block; ushr then splits each half into its high and low 16-bit chars.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.reverseKeys(keys)
                decoded[state.index * 2] = block[0]
                decoded[state.index * 2 + 1] = block[1]
                decoded[state.index * 2 + 2] = block[2]
                decoded[state.index * 2 + 3] = block[3]
                DestroyableString.nextBlock(state, state)
            }
            // Chars past length are dropped from the result; with one block of two ints and a
            // length of 4, all four decoded chars are kept.
            out[0] = String(decoded, 0, length)
        }

        private fun initKeyWords() {
            keyWords = intArrayOf()
        }
    }
}
