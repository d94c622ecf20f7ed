/*
 * Reads the Passpoint provider friendly name of the current Wi‑Fi connection on Android Q and
 * later. get builds a system service name from a fixed four-char string through the companion's
 * decode and requests that service from the Application. When the service is a WifiManager with
 * connection info, get returns its passpointProviderFriendlyName; otherwise it returns null.
 * decode first maps charTable through transformChar. It then walks the input in reverse, turning
 * each code into an index into that table and subtracting a shift derived from tableKey.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.widget.ExpandableListView
import androidx.annotation.RequiresApi

import atd.decoding.ReverseDecoderState

import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateOn

internal class PasspointProviderFriendlyNameProvider(private val application: Application): PasspointProvider {

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun get(): String? {
        val context: Context = application
        // Packed position 0 is a group position, whose type is 0, so offset is 127.
        val offset = 127 - ExpandableListView.getPackedPositionType(0L)
        val result = arrayOfNulls<Any>(1)
        decode(null, offset, null, "\u0082\u0083\u0082\u0081", result)
        // decode always writes a String to result[0], which is interned and used as the service
        // name.
        val systemService = context.getSystemService((result[0] as String).intern())
        val manager: WifiManager?
        if (systemService is WifiManager) {
            val step = lookupStep + 111
            lookupState = step % 128
            manager = systemService
        } else {
            val step = lookupStep + 95
            lookupState = step % 128
            manager = null
        }
        if (manager != null) {
            val connectionInfo: WifiInfo? = manager.connectionInfo
            if (connectionInfo != null) {
                // The friendly name is returned as is, and it may be null.
                return connectionInfo.passpointProviderFriendlyName
            }
        }
        return null
    }

    private companion object {
        private var decodeState = 0
        private var decodeStep = 1
        /**
         * readBytes is true and is never changed in this file, so only the byte branch runs;
         * the chars and codes arguments may be null.
         */
        private var readBytes = true
        private var tableKey = -386062305
        private var readChars = true
        private var lookupState = 1
        private var lookupStep = 0
        /**
         * Three entries. Each input byte plus offset must land in 0..2, or the lookup throws.
         */
        private var charTable: CharArray? = charArrayOf('\u2886', '\u28b4', '\u28b9')

        // Rebuilds an obfuscated string by reading the given codes backwards through the char table
        private fun decode(codes: IntArray?, offset: Int, text: String?, bytesText: String?, result: Array<Any?>) {
            val bytes = bytesText?.toByteArray(Charsets.ISO_8859_1)
            val chars = text?.toCharArray()
            val state = ReverseDecoderState()
            // transformChar is applied to a copy of the table, so charTable itself keeps its
            // stored values between calls.
            var table = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                val step = decodeState + 93
                decodeStep = step % 128
                var j = 0
                while (j < length) {
                    val loopStep = decodeState + 105
                    decodeStep = loopStep % 128
                    decoded[j] = Is6GhzBandSupported.Companion.transformChar(table[j])
                    j++
                    val after = decodeStep + 53
                    decodeState = after % 128
                }
                table = decoded
            }
            // The shift from deriveOffset is subtracted from every output character.
            val shift = Request.deriveOffset(tableKey)
            if (readBytes) {
                state.length = bytes!!.size
                val output = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // The bytes are read from the end, so output[0] comes from the last input
                    // byte.
                    output[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                    VibrateOn.Companion.incrementIndex(state, state)
                }
                result[0] = String(output)
                return
            }
            if (readChars) {
                state.length = chars!!.size
                val output = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val step = decodeStep + 93
                    decodeState = step % 128
                    // The text form indexes by char code minus offset, the opposite sign to the
                    // byte form.
                    output[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - shift).toChar()
                    VibrateOn.Companion.incrementIndex(state, state)
                }
                result[0] = String(output)
                return
            }
            state.length = codes!!.size
            val output = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                // The int-array form follows the same reversed, minus-offset rule as the text
                // form.
                output[state.index] = (table!![codes[state.length - 1 - state.index] - offset].code - shift).toChar()
                state.index++
            }
            result[0] = String(output)
        }
    }
}
