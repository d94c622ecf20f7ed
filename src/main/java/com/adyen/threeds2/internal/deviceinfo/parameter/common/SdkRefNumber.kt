/*
 * Supplies the SDK reference number as a device parameter. getDeviceParameterResult delegates to
 * fetchDeviceParameterResult, which builds an SdkIdentifier from the application and a new
 * PreferencesManager instance and wraps its sdkReferenceNumber as a string result. The companion
 * object holds step counters that are updated modulo 128 on each call, and the decodeKey that
 * decode reads. Its init block sets IDENTIFIER once, and it must call initDecodeKey before decode.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.app.Application
import android.os.SystemClock
import atd.decoding.KeyStreamState
import com.adyen.threeds2.ChallengeResult
import com.adyen.threeds2.advanceKeyStream
import com.adyen.threeds2.internal.SdkIdentifier
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.persistence.PersistenceManager
import com.adyen.threeds2.internal.persistence.PreferencesManager
import kotlin.math.sign

internal class SdkRefNumber(private val application: Application) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Counters advance by a fixed step and stay in 0..127 through % 128. On the first call 1 +
        // 105 = 106, so flowToggle becomes 106. Because 106 is even, the result is fetched once
        // and returned.
        val next = flowCounter + 105
        flowToggle = next % 128
        if (next % 2 != 0) {
            fetchDeviceParameterResult()
            throw NullPointerException()
        }
        val value: DeviceParameterResult = fetchDeviceParameterResult()
        val after = flowToggle + 103
        flowCounter = after % 128
        if (after % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    protected fun fetchDeviceParameterResult(): DeviceParameterResult.Success.StringValue {
        // A fresh PersistenceManager is created on every call and handed to SdkIdentifier together
        // with the application.
        val manager: PersistenceManager = PreferencesManager.newInstance()
        val value = DeviceParameterResult.Success.StringValue(
            SdkIdentifier(application, manager).sdkReferenceNumber
        )
        // The counter is updated only after the value is built, so an exception from SdkIdentifier
        // leaves flowCounter unchanged.
        val next = flowToggle + 123
        flowCounter = next % 128
        return value
    }

    companion object {
        // Counters that drive the branch checks in this class.
        private var decodeCounter = 0
        private var decodeToggle = 1
        private var flowToggle = 0
        private var flowCounter = 1
        /**
         * This stays 0 until initDecodeKey runs, and decode folds it into both prepare and
         * decodeChar.
         */
        private var decodeKey = 0L

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeKey()
            // sign is -1, 0 or 1, so shift is 2, 1 or 0. A positive uptime gives 0.
            val shift = 1 - SystemClock.elapsedRealtime().sign
            val out = arrayOfNulls<Any>(1)
            decode("", shift, out)
            // The cast relies on decode writing a String into out[0], which it does on every
            // normal return.
            IDENTIFIER = (out[0] as String).intern()
            val next = flowToggle + 67
            flowCounter = next % 128
        }

        // Decodes an encoded string constant and stores it in out[0].
        @JvmStatic
        private fun decode(encoded: String?, shift: Int, out: Array<Any?>) {
            var counter = decodeCounter
            val first = counter + 13
            decodeToggle = first % 128
            if (first % 2 == 0) {
                throw NullPointerException()
            }
            // When encoded is null, chars stays null and is passed to prepare as is.
            var chars: CharArray? = null
            if (encoded != null) {
                counter += 9
                decodeToggle = counter % 128
                if (counter % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                chars = encoded.toCharArray()
            }
            val state = KeyStreamState()
            val decoded = KeyStreamState.prepare(decodeKey xor 0x1e22cd2f140bc253L, chars, shift)
            // The first four prepared chars act as a rolling key. Every char from index 4 on is
            // XORed with decoded[index % 4] and then run through decodeChar with offset index - 4.
            // For example, index 6 uses key char 2 and offset 2.
            state.index = 4
            while (state.index < decoded.size) {
                val step = decodeToggle + 99
                decodeCounter = step % 128
                state.offset = state.index - 4
                decoded[state.index] = ChallengeResult.Cancelled.decodeChar(
                    decoded[state.index].code xor decoded[state.index % 4].code,
                    state.offset,
                    decodeKey
                )
                advanceKeyStream(state, state)
            }
            // The result drops the four key chars. decoded must therefore hold at least four
            // chars, or this String constructor throws.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = 5008664963636825835L
        }
    }
}
