/*
 * Reports the device's Bluetooth adapter name as a device parameter result. The
 * deviceParameterResult getter first checks the Bluetooth permission inherited from
 * BluetoothDeviceParameter, and only then reads the name through getAdapterName. It maps each
 * outcome to a Success or Failure value. The companion object builds IDENTIFIER once, at class
 * initialisation, by setting keySeed and then running decodeString with a key, rotation and length
 * taken from platform calls. The counter and hintCounter fields are static, so every instance
 * shares them, and each call of the getter or getAdapterName rewrites them.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.text.AndroidCharacter
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import decoder.state.CharDecodeState
import com.adyen.threeds2.exception.InvalidInputException
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth.BluetoothDeviceParameter
import com.adyen.threeds2.internal.event.RuntimeErrorEventImpl

/**
 * Accesses the Bluetooth adapter name of the current device.
 */
class DeviceName(
    application: Application,
    permissionChecker: PermissionChecker = DefaultPermissionChecker(application)
) : BluetoothDeviceParameter(application, permissionChecker) {

    /**
     * The result is chosen in this order: without the Bluetooth permission it is
     * MISSING_PERMISSION; a null adapter or a null name gives NULL_OR_BLANK; otherwise the name is
     * wrapped in StringValue. An empty but non-null name is not filtered here.
     */
    override val deviceParameterResult: DeviceParameterResult
        get() {
            val i = hintCounter + 35
            counter = i % 128
            val i1 = i % 2
            // The permission check comes before any use of bluetoothAdapter, so the adapter is
            // never touched when the permission is missing.
            if (!isBluetoothPermissionGranted) {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }

            // There are two elvis fallbacks: the outer one covers a null bluetoothAdapter, and the
            // inner one covers a null name from getAdapterName. Both produce the same
            // NULL_OR_BLANK failure.
            return bluetoothAdapter?.let { adapter ->
                getAdapterName(adapter)?.let {
                    val i = counter + 21
                    hintCounter = i % 128
                    val branch = if (i % 2 != 0) 3 else 31
                    val stringValue = DeviceParameterResult.Success.StringValue(it)
                    if (branch != 3) {
                        stringValue
                    } else {
                        val i4 = 76 / 0
                        stringValue
                    }
                } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }

    /**
     * The adapter's name is returned as-is and may be null; the caller turns null into a failure.
     */
    private fun getAdapterName(adapter: BluetoothAdapter): String? {
        val i = counter + 59
        hintCounter = i % 128
        return if (i % 2 != 0) {
            adapter.name
            throw NullPointerException()
        } else {
            val name = adapter.name
            val i1 = counter + 75
            hintCounter = i1 % 128
            val i2 = i1 % 2
            name
        }
    }

    /**
     * All of these fields are static and shared by every DeviceName instance. keySeed feeds the
     * character decoding, and the other fields are cursors and counters rewritten on each call.
     */
    companion object {
        private var decodeCursorA: Int = 0
        private var decodeCursorB: Int = 1
        private var keySeed: Int = 0
        private var counter: Int = 1
        private var hintCounter: Int = 0

        /**
         * The identifier for this parameter.
         */
        @JvmField
        val IDENTIFIER: String

        /**
         * initKeySeed must run before decodeString, because every call of applyKey inside
         * decodeString reads keySeed.
         */
        init {
            initKeySeed()
            val key = AndroidCharacter.getMirror('0').code + 181
            val rotation = ExpandableListView.getPackedPositionType(0L) + 1
            val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 4
            val out = arrayOfNulls<Any>(1)
            decodeString(key, rotation, "", true, length, out)
            // The decoded String is taken from out[0] and interned, so equal identifiers share one
            // instance.
            IDENTIFIER = (out[0] as String).intern()
            val i = counter + 109
            hintCounter = i % 128
            val i1 = i % 2
        }

        private fun initKeySeed() {
            keySeed = 1599387571
        }

        /**
         * Decodes an obfuscated string and stores the result in out[0].
         */
        private fun decodeString(
            key: Int,
            rotation: Int,
            text: String?,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>
        ) {
            val i3 = decodeCursorB + 1
            decodeCursorA = i3 % 128
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            val chars: CharArray? = if (text != null) {
                val i2 = decodeCursorB + 23
                decodeCursorA = i2 % 128
                if (i2 % 2 != 0) {
                    text.toCharArray()
                    throw NullPointerException()
                }
                text.toCharArray()
            } else {
                null
            }
            // The CharDecodeState object carries the loop index, the current character and the
            // rotation amount between steps. Each loop ends only once
            // RuntimeErrorEventImpl.advance has moved index up to length.
            val manager = CharDecodeState()
            var decoded = CharArray(length)
            manager.index = 0
            while (manager.index < length) {
                manager.current = chars!![manager.index]
                // Each character is first offset by key, and then the result is passed through
                // applyKey together with keySeed.
                decoded[manager.index] = (manager.current.code + key).toChar()
                val i = manager.index
                decoded[i] = InvalidInputException.applyKey(decoded[i], keySeed)
                RuntimeErrorEventImpl.advance(manager, manager)
            }
            // Rotate the decoded characters left by the given amount
            if (rotation > 0) {
                manager.shift = rotation
                val tmp = CharArray(length)
                System.arraycopy(decoded, 0, tmp, 0, length)
                System.arraycopy(
                    tmp, 0, decoded, length - manager.shift,
                    manager.shift
                )
                System.arraycopy(
                    tmp, manager.shift, decoded, 0,
                    length - manager.shift
                )
            }
            // Reversal runs after the rotation, so the "bcda" from the example above comes out as
            // "adcb".
            if (reverse) {
                val reversed = CharArray(length)
                manager.index = 0
                val i = decodeCursorA + 9
                decodeCursorB = i % 128
                val i1 = i % 2
                while (manager.index < length) {
                    reversed[manager.index] =
                        decoded[length - manager.index - 1]
                    RuntimeErrorEventImpl.advance(manager, manager)
                }
                decoded = reversed
            }
            out[0] = String(decoded)
        }
    }
}
