/*
 * Writes info, warning and error messages to the Android system log under a tag made of a derived
 * prefix plus the caller's tag. The prefix is rebuilt on every call by tagPrefix, which turns the
 * encoded character table and key, set in init, into characters. Messages longer than 3950
 * characters are split over several log lines.
 */
package com.adyen.threeds2.internal.util

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import atd.common.IndexCounter

import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

/**
 * Logger to log messages to the console using system logger
 */
object PublicLogger {
    /**
     * Log info
     *
     * @param sourceTag Tag
     * @param message   Message
     */
    fun i(sourceTag: String, message: String) {
        logMessage(Log.INFO, sourceTag, message)
    }

    /**
     * Log Warn
     *
     * @param sourceTag Tag
     * @param message   Message
     */
    fun w(sourceTag: String, message: String) {
        logMessage(Log.WARN, sourceTag, message)
    }

    /**
     * Log Error
     *
     * @param sourceTag Tag
     * @param message   Message
     */
    fun e(sourceTag: String, message: String) {
        logMessage(Log.ERROR, sourceTag, message)
    }

    /**
     * Example: a 9000-character message prints 3950, then 3950, then the last 1100 characters;
     * each remainder is trimmed of surrounding whitespace and control characters, so the printed
     * total can be shorter than the input.
     */
    private fun logMessage(level: Int, tag: String, message: String) {
        val fullTag = tagPrefix() + tag
        var message = message

        // Print long messages in chunks of 3950 characters
        while (message.length > 3950) {
            val logChunk = message.substring(0, 3950)
            Log.println(level, fullTag, logChunk)
            message = message.substring(logChunk.length).trim { it <= ' ' }
        }

        Log.println(level, fullTag, message)
    }

    private fun tagPrefix(): String {
        val seed = ExpandableListView.getPackedPositionGroup(0L).toChar()
        // View.getDefaultSize(0, 0) returns 0 for an unspecified measure spec, so encodedSize is
        // 6, matching the six encoded chars read from offset Color.red(0), which is 0.
        val encodedSize = 6 - View.getDefaultSize(0, 0)
        val offset = Color.red(0)
        val oud = decode_base_n_pad(seed, encodedSize, offset)
        // intern returns the pooled instance, so repeated calls share one String object.
        return String(oud).intern()
    }

    /**
     * Both start empty and get their real values in initialiseBase64EncodedCharsAndBase64CharsKey
     * during init, before any log call can reach tagPrefix.
     */
    private var key: Long
    private var encoded: CharArray

    init {
        key = 0
        encoded = charArrayOf()
        initialiseBase64EncodedCharsAndBase64CharsKey()

        // run some no ops
        Process.myTid() // nop
        AndroidCharacter.getMirror('0') // nop
        ViewConfiguration.getKeyRepeatDelay()
    }

    private fun initialiseBase64EncodedCharsAndBase64CharsKey() {
        key = -7195115134577801015L
        encoded = charArrayOf(
            0xaa29.toChar(),
            0x8fa.toChar(),
            0xef2e.toChar(),
            0x4db8.toChar(),
            0x207e.toChar(),
            0x86e3.toChar()
        )
    }

    // Decodes the obfuscated tag prefix from the encoded chars
    private fun decode_base_n_pad(seed: Char, encoded_size: Int, offset: Int): CharArray {
        // Two passes over indices 0 until encoded_size share cursor v, moved by
        // CancelledChallengeInput.advance; reading encoded[index + offset] throws unless offset +
        // encoded_size is at most encoded.size.
        val v = IndexCounter()
        val decoded_key_bits = LongArray(encoded_size)

        v.index = 0
        while (v.index < encoded_size) {
            decoded_key_bits[v.index] =
                GetInstallerPackageName.decodeChar(NoEntryChallengeInput.charCode(encoded[v.index + offset]),
                    v.index, key, seed)
            CancelledChallengeInput.advance(v, v)
        }

        // Create target string and decode
        val targetStr = CharArray(encoded_size)

        v.index = 0
        while (v.index < encoded_size) {
            val current_index = v.index

            val extractedCharCode =
                decoded_key_bits[current_index].toInt()
            targetStr[current_index] = extractedCharCode.toChar()
            CancelledChallengeInput.advance(v, v)
        }

        return targetStr
    }
}
