package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.os.Build
import android.os.Process
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewConfiguration

import atd.decoder.DecodeCursor

import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput
import com.adyen.threeds2.internal.api.challenge.input.NoEntryChallengeInput
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Success.StringValue
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

/**
 * Implementation of the line 1 number `DeviceParameter`.
 */
internal class LineOneNumber(
    private val application: Application,
    permissionChecker: PermissionChecker = DefaultPermissionChecker(application)
) : TelephonyDeviceParameter(application, permissionChecker) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Below Android 13 (API 33)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Either check is enough: hasPhonePermissions covers the permission set for the
            // running platform level, and carrier privileges cover an app that holds none of those
            // permissions.
            if (hasPhonePermissions() || appHasCarrierPrivileges()) {
                val line1Number = telephonyManager?.run { getLine1Number(this) }
                // On this path any non-null number, including an empty one, is wrapped as a
                // success; only a null manager or a null number falls through to NULL_OR_BLANK.
                return line1Number?.run { StringValue(this) } ?: Failure(Failure.Reason.NULL_OR_BLANK)
            }
            return Failure(Failure.Reason.MISSING_PERMISSION)
        }

        // From here on, API 33 is required.

        if (
            !isReadPrivilegedPhoneStatePermissionGranted &&
            !isReadPhoneNumbersPermissionGranted &&
            !appHasCarrierPrivileges()
        ) {
            // From API 33 only the privileged phone state permission, READ_PHONE_NUMBERS or
            // carrier privileges grant access; hasPhonePermissions, and so READ_SMS, is not
            // consulted here.
            return Failure(Failure.Reason.MISSING_PERMISSION)
        }

        val phoneNumberFromSubscription = getSubscriptionManager(application)?.run {
            getPhoneNumberFromSubscription(this)
        }
        // Unlike the older path, an empty number is rejected here, so it ends as NULL_OR_BLANK, as
        // does a missing SubscriptionManager or TelephonyManager.
        return phoneNumberFromSubscription?.takeIf { it.isNotEmpty() }?.run { StringValue(this) }
            ?: Failure(Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Returns null when the inherited telephonyManager is null, so getPhoneNumber is never called
     * without a subscription id.
     */
    private fun getPhoneNumberFromSubscription(manager: SubscriptionManager): String? {
        return (
            telephonyManager?.subscriptionId?.let {
                manager.getPhoneNumber(it)
            }
            )
    }

    /**
     * The service name is decoded on every call, and the safe cast turns a null or
     * non-SubscriptionManager result into null.
     */
    private fun getSubscriptionManager(application: Application): SubscriptionManager? {
        return application.getSystemService(
            decodeString(
                (View.getDefaultSize(0, 0) + 53324).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 30,
                ViewConfiguration.getPressedStateDuration() shr 16
            ).intern()
        ) as? SubscriptionManager
    }

    /**
     * && binds tighter than ||, so READ_PHONE_STATE counts only up to API 29. READ_SMS or
     * READ_PHONE_NUMBERS count on any level. For example, on API 31 with only READ_PHONE_STATE
     * granted this returns false.
     */
    private fun hasPhonePermissions(): Boolean {
        return (
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && isReadPhoneStatePermissionGranted ||
                isReadSmsPermissionGranted ||
                isReadPhoneNumbersPermissionGranted
            )
    }

    /**
     * Kept in its own method so the deprecation suppression covers only this property read.
     */
    @SuppressWarnings("Deprecation")
    private fun getLine1Number(manager: TelephonyManager) = manager.line1Number

    companion object {
        private const val DECODE_SEED = 6252165622246742699L
        private val encodedChars = charArrayOf()

        /**
         * Computed once when the companion initializes, from arguments read from framework calls
         * at that moment. It is interned so that equal strings share one instance.
         */
        @JvmField
        val IDENTIFIER: String = decodeString(
            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
            3 - Process.getGidForName(""),
            30 - View.resolveSize(0, 0)
        ).intern()

        /**
         * Decodes [length] characters of [encodedChars] starting at [offset].
         */
        private fun decodeString(seed: Char, length: Int, offset: Int): String {
            val cursor = DecodeCursor()
            // encodedChars must hold at least offset + length characters, or the first loop throws
            // an index exception.
            val codes = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // The first pass turns each encoded character into a long code from its value, its
                // position, the class seed and the caller's seed.
                codes[cursor.index] = GetInstallerPackageName.Companion.decodeChar(
                    NoEntryChallengeInput.charValue(encodedChars[cursor.index + offset]),
                    cursor.index,
                    DECODE_SEED,
                    seed
                )
                CancelledChallengeInput.advanceCursor(cursor, cursor)
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // The second pass narrows each code to Int and then to Char, so only its low 16
                // bits reach the result.
                chars[cursor.index] = codes[cursor.index].toInt().toChar()
                CancelledChallengeInput.advanceCursor(cursor, cursor)
            }
            return String(chars)
        }
    }
}
