/*
 * Reports whether the device's Wi‑Fi supports the 6 GHz band on Android R and later. isSupported
 * builds a system service name with the companion's decode and requests that service from the
 * Application. It returns is6GHzBandSupported when the service is a WifiManager and null
 * otherwise, so null means no answer was obtained rather than false. decode passes each charTable
 * entry through expandChar and then mixChar, together with cipherKey, key and the position, and
 * keeps each result's low 16 bits as a char.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.RequiresApi

import atd.decoding.IndexDecoderState

import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

internal class SixGhzBandWifiFeatureSupport(private val application: Application): WifiFeatureSupport {

    @RequiresApi(Build.VERSION_CODES.R)
    override fun isSupported(): Boolean? {
        val context: Context = application
        // A touch slop below 256 shifts down to 0, which leaves key as char 23505.
        val key = (23505 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
        // A long-press timeout below 65536 ms gives length 4, matching the four entries in
        // charTable.
        val length = 4 - (ViewConfiguration.getLongPressTimeout() shr 16)
        // getSize of a zero measure spec is 0, so reading starts at the first table entry.
        val start = View.MeasureSpec.getSize(0)
        val result = arrayOfNulls<Any>(1)
        decode(key, length, start, result)
        // decode always writes a String to result[0], and it is used as the service name.
        val systemService = context.getSystemService((result[0] as String).intern())
        val manager: WifiManager?
        if (systemService is WifiManager) {
            val step = lookupStep + 35
            lookupState = step % 128
            manager = systemService
        } else {
            manager = null
        }
        if (manager != null) {
            val step = lookupState + 25
            lookupStep = step % 128
            if (step % 2 != 0) {
                manager.is6GHzBandSupported
                throw NullPointerException()
            }
            // The Boolean comes straight from the manager; a non-WifiManager service falls through
            // to null.
            return manager.is6GHzBandSupported
        }
        return null
    }

    private companion object {
        private var decodeState = 0
        private var decodeStep = 1
        private var lookupStep = 0
        private var cipherKey: Long = 143794421963679820
        private var lookupState = 1
        /**
         * Four entries. length plus start must not pass the end of the table.
         */
        private var charTable = charArrayOf('\uf1ee', '\ub3f4', '\u75f7', '\u37fc')

        // Rebuilds an obfuscated string from the char table and stores it in result[0]
        private fun decode(key: Char, length: Int, start: Int, result: Array<Any?>) {
            val state = IndexDecoderState()
            // Holds each mixed value before it is narrowed to a char in the second loop.
            val values = LongArray(length)
            state.index = 0
            val step = decodeStep + 79
            decodeState = step % 128
            while (state.index < length) {
                val loopStep = decodeState + 109
                decodeStep = loopStep % 128
                if (loopStep % 2 != 0) {
                    values[state.index] = GetInstallerPackageName.Companion.mixChar(
                        NoEntryChallengeInput.expandChar(charTable[state.index + start]),
                        state.index, cipherKey, key
                    )
                } else {
                    values[state.index] = GetInstallerPackageName.Companion.mixChar(
                        NoEntryChallengeInput.expandChar(charTable[start / state.index]),
                        state.index, cipherKey, key
                    )
                }
                // advanceIndex moves state.index forward, and the loop ends once it reaches
                // length.
                CancelledChallengeInput.advanceIndex(state, state)
            }
            val output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Each Long keeps only its low 16 bits when converted to a char.
                output[state.index] = values[state.index].toInt().toChar()
                CancelledChallengeInput.advanceIndex(state, state)
            }
            result[0] = String(output)
        }
    }
}
