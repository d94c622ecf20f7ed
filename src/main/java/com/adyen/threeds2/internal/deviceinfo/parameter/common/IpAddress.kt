/*
 * Reports the first routable IPv4 or IPv6 address found on the device's network interfaces as a
 * device parameter result. The getter gates on hasPermission, which decodes two permission names
 * with decodeString and asks the injected PermissionChecker about each one. Only when both are
 * granted does findHostAddress walk the interfaces, filtering each address through isRoutable and
 * then isIpv4OrIpv6. The companion object fills longKey and charTable in initKeys, and then
 * decodes IDENTIFIER from that table during class initialisation. The fields stateA, stateB and
 * the decode cursors are static, shared by all instances, and rewritten by most calls.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.app.Application
import android.os.Process
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import decoder.state.LongDecodeState
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import kotlin.math.sign

/**
 * Accesses the current IP address of the device.
 */
class IpAddress(
    application: Application,
    private val permissionChecker: PermissionChecker = DefaultPermissionChecker(
        application
    )
) : DeviceParameter() {

    /**
     * The outcome depends on two checks: a denied permission gives MISSING_PERMISSION, and no
     * matching address gives NULL_OR_BLANK. Otherwise the textual host address is wrapped in
     * StringValue.
     */
    override val deviceParameterResult: DeviceParameterResult
        get() {
            val i = stateA + 67
            stateB = i % 128
            val i1 = i % 2
            if (i1 != 0) {
                hasPermission()
                val i3 = 76 / 0
            }
            if (hasPermission()) {
                return findHostAddress()?.let {
                    val i2 = stateB + 125
                    stateA = i2 % 128
                    if (i2 % 2 == 0) {
                        DeviceParameterResult.Success.StringValue(it)
                        throw NullPointerException()
                    }
                    DeviceParameterResult.Success.StringValue(it)
                } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            } else {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }
        }

    /**
     * Interfaces are scanned in the order the enumeration yields them, and so are the addresses
     * within each interface. The first address that passes both filters is returned, so on a
     * device with several networks the result depends on that order. If getNetworkInterfaces fails
     * with a SocketException, the exception is not caught here and propagates to the getter's
     * caller.
     */
    private fun findHostAddress(): String? {
        val i = stateB + 19
        stateA = i % 128
        if (i % 2 == 0) {
            NetworkInterface.getNetworkInterfaces()
            throw NullPointerException()
        }

        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
        while (networkInterfaces.hasMoreElements()) {
            val i1 = stateB + 27
            stateA = i1 % 128
            val i2 = i1 % 2
            val inetAddresses = networkInterfaces.nextElement().inetAddresses
            while (inetAddresses.hasMoreElements()) {
                val inetAddress = inetAddresses.nextElement()
                // Loopback and link-local addresses are skipped before the type check. The scan
                // then continues with the next address of the same interface.
                if (!isRoutable(inetAddress)) {
                    continue
                }
                val i3 = stateB + 55
                stateA = i3 % 128
                val i4 = i3 % 2
                if (isIpv4OrIpv6(inetAddress)) {
                    return inetAddress.hostAddress
                }
            }
        }
        return null
    }

    private fun isRoutable(address: InetAddress): Boolean {
        if (!address.isLoopbackAddress) {
            val i = stateB + 117
            stateA = i % 128
            val i1 = i % 2
            if (!address.isLinkLocalAddress) {
                val i2 = stateA + 57
                stateB = i2 % 128
                val i3 = i2 % 2
                return true
            }
        }
        return false
    }

    /**
     * The check accepts only addresses whose runtime class is Inet4Address or Inet6Address. Any
     * other InetAddress subtype yields false.
     */
    private fun isIpv4OrIpv6(address: InetAddress): Boolean {
        var current = stateA
        val i = current + 35
        val i1 = i % 128
        stateB = i1
        if (i % 2 != 0) {
            address is Inet4Address
            throw NullPointerException()
        }
        if (address !is Inet4Address && address !is Inet6Address) {
            val next = i1 + 109
            stateA = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            } else {
                return false
            }
        } else {
            current += 89
            stateB = current % 128
            if (current % 2 == 0) {
                return true
            } else {
                return true
            }
        }
    }

    /**
     * Two permission names are decoded from platform-derived keys and offsets, and each is checked
     * in turn. The method returns true only when the checker grants both. The second name's decode
     * inputs are picked by the parity of stateB, and a denial at either step falls through to
     * return false.
     */
    private fun hasPermission(): Boolean {
        val permissionChecker = permissionChecker
        val touchSlop = ViewConfiguration.getTouchSlop()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val length = 28 - zoomControlsTimeout.sign
        val offset = Process.getGidForName("") + 1
        val out = arrayOfNulls<Any>(1)
        decodeString(((touchSlop shr 8) + 57624).toChar(), length, offset, out)
        // The first decoded name is interned before it is handed to the checker. The second check
        // is reached only if this one succeeds.
        if (permissionChecker.checkPermission((out[0] as String).intern())) {
            val i2 = stateB + 101
            stateA = i2 % 128
            if (i2 % 2 == 0) {
                val key = (ViewConfiguration.getEdgeSlop() - 54).toChar()
                val i3 = 58 ushr View.resolveSize(1, 0)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val i4 = 73 % (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val out1 = arrayOfNulls<Any>(1)
                decodeString(key, i3, i4, out1)
                if (permissionChecker.checkPermission((out1[0] as String).intern())) {
                    return true
                }
            } else {
                val key = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val i3 = View.resolveSize(0, 0) + 39
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val i4 = 28 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val out1 = arrayOfNulls<Any>(1)
                decodeString(key, i3, i4, out1)
                if (permissionChecker.checkPermission((out1[0] as String).intern())) {
                    return true
                }
            }
        }
        // This point is reached whenever either permission check fails, or when the first check
        // succeeds but the second does not.
        val i5 = stateB + 79
        stateA = i5 % 128
        if (i5 % 2 == 0) {
            throw NullPointerException()
        }
        return false
    }

    /**
     * These static fields are shared by every IpAddress instance. charTable is lateinit, so
     * reading it before initKeys runs throws UninitializedPropertyAccessException.
     */
    companion object {
        private var stateB: Int = 0
        private var stateA: Int = 1
        private var decodeCursorA: Int = 0
        private var decodeCursorB: Int = 1
        private var longKey: Long = 0
        private lateinit var charTable: CharArray

        /**
         * The identifier for this parameter.
         */
        @JvmField
        val IDENTIFIER: String

        /**
         * initKeys must come first, because decodeString reads both charTable and longKey.
         */
        init {
            initKeys()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val key = (1 - elapsedCpuTime.sign).toChar()
            val length = 52 - AndroidCharacter.getMirror('0').code
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val offset = globalActionKeyTimeout.sign + 65
            val out = arrayOfNulls<Any>(1)
            decodeString(key, length, offset, out)
            // The identifier is interned once at class load and is never reassigned afterwards.
            IDENTIFIER = (out[0] as String).intern()
            val i2 = stateB + 3
            stateA = i2 % 128
            if (i2 % 2 == 0) {
                val i3 = 93 / 0
            }
        }

        /**
         * Decodes [length] characters of the character table starting at [offset]
         * and stores the resulting string in out[0].
         */
        private fun decodeString(
            key: Char,
            length: Int,
            offset: Int,
            out: Array<Any?>
        ) {
            // Decoding happens in two passes. The first pass computes a Long for each position
            // from the table character at index + offset, the position itself, longKey and key.
            // The second pass narrows each Long to a Char. A call requires offset + length <=
            // charTable.size, or the table read throws ArrayIndexOutOfBoundsException.
            val m = LongDecodeState()
            val values = LongArray(length)
            m.index = 0
            while (m.index < length) {
                val i2 = decodeCursorA + 115
                decodeCursorB = i2 % 128
                val i3 = i2 % 2
                values[m.index] = GetInstallerPackageName.decodeValue(
                    NoEntryChallengeInput.prepareChar(charTable[m.index + offset]),
                    m.index,
                    longKey,
                    key
                )
                CancelledChallengeInput.advance(m, m)
            }

            val cs = CharArray(length)
            m.index = 0
            while (m.index < length) {
                val i2 = decodeCursorA + 3
                decodeCursorB = i2 % 128
                if (i2 % 2 == 0) {
                    cs[m.index] = values[m.index].toInt().toChar()
                    CancelledChallengeInput.advance(m, m)
                    throw NullPointerException()
                }
                // Narrowing through toInt().toChar() keeps only the low 16 bits. For example, the
                // value 0x10041 becomes 65601 and then 'A' (0x0041).
                cs[m.index] = values[m.index].toInt().toChar()
                CancelledChallengeInput.advance(m, m)
            }
            out[0] = String(cs)
        }

        /**
         * This sets the key and the table that every later decodeString call reads. It must run
         * before the first decode.
         */
        private fun initKeys() {
            longKey = 5833253581810896780
            charTable = charArrayOf(
            )
        }
    }

}
