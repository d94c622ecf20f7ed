/*
 * Reads the Passpoint fully qualified domain name of the current Wi‑Fi connection on Android Q and
 * later. get first builds a system service name at run time, calling the companion's decode with
 * seeds taken from Android framework calls. It then asks the Application for that service. If the
 * service is a WifiManager with non-null connection info, get returns its passpointFqdn; otherwise
 * it returns null. decode reads the shared byteTable and shortTable and the key fields held in the
 * companion. Every call moves the companion's counter fields, and each update is taken modulo 128.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.content.Context
import android.media.AudioTrack
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.RequiresApi

import atd.decoding.DeltaDecoderState

import com.adyen.threeds2.internal.SdkIdentifier
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.security.checker.MaliciousApps

internal class PasspointFqdnProvider(private val application: Application): PasspointProvider {

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun get(): String? {
        val context: Context = application
        // TextUtils.indexOf finds nothing in the empty string and returns -1, so lengthSeed is 3.
        // decode mixes it with lengthKey to decide whether the length comes from a table.
        val lengthSeed = TextUtils.indexOf("", '0') + 4
        // Only the sign of maxVolume is used: the mask becomes 1, 0 or -1 minus 108, so a positive
        // volume gives a mask of -107.
        val maxVolume = AudioTrack.getMaxVolume()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // Only the sign of the packed position matters, so index is -681337192 plus -1, 0 or 1.
        val index = -681337192 + (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
        // A jump-tap timeout below 65536 ms shifts down to 0, which leaves seed at 1875932628.
        val seed = 1875932628 + (ViewConfiguration.getJumpTapTimeout() shr 16)
        // A gravity of 0 has no relative flags, so it resolves to 0 and offset is -44.
        val offset = (Gravity.getAbsoluteGravity(0, 0) - 44).toShort()
        // A single-slot array that receives the string built by decode.
        val result = arrayOfNulls<Any>(1)
        decode(
            lengthSeed,
            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 108).toByte(),
            index,
            seed,
            offset,
            result
        )
        // decode always writes a String into result[0], so this cast holds. The interned text is
        // used as the system service name.
        val systemService = context.getSystemService((result[0] as String).intern())
        val manager: WifiManager?
        if (systemService !is WifiManager) {
            manager = null
        } else {
            // The counter updates only change companion state and never affect the value get
            // returns.
            val step = lookupStep + 65
            lookupState = step % 128
            manager = systemService
            val next = lookupState + 113
            lookupStep = next % 128
        }
        if (manager != null) {
            val step = lookupState + 57
            lookupStep = step % 128
            // A null connection info also falls through to the null return.
            val connectionInfo: WifiInfo? = manager.connectionInfo
            if (connectionInfo != null) {
                // The FQDN is returned as is, and it may itself be null.
                return connectionInfo.passpointFqdn
            }
        }
        val step = lookupStep + 107
        lookupState = step % 128
        return null
    }

    private companion object {
        private var decodeState = 0
        private var decodeStep = 1
        private var lookupState = 1
        private var indexKey = 1195502021
        private var charKey = -916977
        private var shortTable: ShortArray? = null
        private var lookupStep = 0
        /**
         * Four entries. decode indexes them from positions derived from index and indexKey.
         */
        private var byteTable: ByteArray? = byteArrayOf(110, 56, 63, -84)
        private var lengthKey = 1876789421

        // Rebuilds an obfuscated string from the byte or short table and stores it in result[0]
        private fun decode(lengthSeed: Int, mask: Byte, index: Int, seed: Int, offset: Short, result: Array<Any?>) {
            val state = DeltaDecoderState()
            val builder = StringBuilder()
            // Any result other than -1 is used directly as the number of characters to build. A
            // result of -1 makes decode read the length from a table below.
            var length = MaliciousApps.mixKeys(lengthSeed, lengthKey)
            val fromTable: Int
            if (length != -1) {
                fromTable = 0
            } else {
                val step = decodeStep + 33
                decodeState = step % 128
                fromTable = 1
            }
            if (fromTable != 0) {
                val current = decodeStep
                val step = current + 51
                decodeState = step % 128
                // The transformed copy only decides which branch runs; the length itself is read
                // from the untransformed byteTable.
                var table = byteTable
                if (table != null) {
                    val next = current + 49
                    decodeState = next % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (j in 0 until size) {
                        decoded[j] = DeviceParameterResult.Success.DoubleValue.transformByte(table[j])
                    }
                    table = decoded
                }
                if (table != null) {
                    // The sum is truncated to a signed byte, so length falls in -128..127. A
                    // non-positive result yields an empty string.
                    length = ((byteTable!![MaliciousApps.mixKeys(index, indexKey)].toLong() xor 0x6530cdf86fdd88acL)
                        .toInt().toByte() + (lengthKey.toLong() xor 0x6530cdf86fdd88acL).toInt()).toByte().toInt()
                } else {
                    // The short-table form of the same rule keeps length in the signed short
                    // range.
                    length = ((shortTable!![index + (indexKey.toLong() xor 0x6530cdf86fdd88acL).toInt()].toLong()
                        xor 0x6530cdf86fdd88acL).toInt().toShort() + (lengthKey.toLong() xor 0x6530cdf86fdd88acL).toInt())
                        .toShort().toInt()
                }
            }
            // When length is zero or negative, building is skipped entirely and result[0] becomes
            // an empty string.
            if (length > 0) {
                val step = decodeState + 47
                var parity = step % 128
                decodeStep = parity
                // start is where reading begins. When the length came from a table, one more
                // position is added to it.
                val start = index + length - 2 + (indexKey.toLong() xor 0x6530cdf86fdd88acL).toInt()
                val extra: Int
                if (fromTable != 0) {
                    parity += 63
                    decodeState = parity % 128
                    extra = 1
                } else {
                    extra = 0
                }
                // seedDecoder produces the first character into state.currentChar. That character
                // becomes the base for every later one.
                state.index = start + extra
                (SdkIdentifier.Companion.seedDecoder(state, seed, charKey, builder) as StringBuilder)
                    .append(state.currentChar)
                state.previousChar = state.currentChar
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (j in 0 until size) {
                        decoded[j] = (table[j].toLong() xor 0x6530cdf86fdd88acL).toInt().toByte()
                    }
                    table = decoded
                }
                // useBytes is 1 whenever byteTable is non-null, which sends each character through
                // the byte-table form.
                val useBytes = if (table != null) 1 else 0
                state.position = 1
                // Builds characters 1 to length-1. Each one is the previous character's code plus
                // a table value combined with offset and mask.
                while (state.position < length) {
                    val loopStep = decodeState + 57
                    var loopParity = loopStep % 128
                    decodeStep = loopParity
                    run decodeChar@{
                        if (loopStep % 2 == 0) {
                            val divisor = 49 / 0
                            if (useBytes == 0) {
                                val shortValue = (shortTable!![state.index--].toLong() xor 0x6530cdf86fdd88acL).toInt().toShort()
                                state.currentChar = (state.previousChar.code
                                        + ((shortValue + offset).toShort().toInt() xor mask.toInt())).toChar()
                                return@decodeChar
                            }
                        } else if (useBytes == 0) {
                            val shortValue = (shortTable!![state.index--].toLong() xor 0x6530cdf86fdd88acL).toInt().toShort()
                            state.currentChar = (state.previousChar.code
                                    + ((shortValue + offset).toShort().toInt() xor mask.toInt())).toChar()
                            return@decodeChar
                        }
                        loopParity += 83
                        decodeState = loopParity % 128
                        val next: Int
                        if (loopParity % 2 != 0) {
                            val bytes = byteTable
                            val position = state.index
                            state.index = position shl 0
                            val byteValue = (bytes!![position] - 7291554263625205932L).toInt().toByte()
                            next = state.previousChar.code / ((byteValue % offset).toByte().toInt() xor mask.toInt())
                        } else {
                            // Reads the table backwards by post-decrementing state.index. The byte
                            // is xored with the constant, offset is added, the sum is truncated to
                            // a byte and xored with mask, and the result is added to the previous
                            // char code.
                            val byteValue = (byteTable!![state.index--].toLong() xor 0x6530cdf86fdd88acL).toInt().toByte()
                            next = state.previousChar.code + ((byteValue + offset).toByte().toInt() xor mask.toInt())
                        }
                        state.currentChar = next.toChar()
                    }
                    builder.append(state.currentChar)
                    // Storing the new character as previousChar chains the deltas, so an error in
                    // one character shifts all the ones after it.
                    state.previousChar = state.currentChar
                    state.position++
                }
            }
            // result[0] is written on every path, including the empty case.
            result[0] = builder.toString()
        }
    }
}
