/*
 * Answers whether the running application lists a given permission among the requested permissions
 * in its own package information. The check asks the package manager for this app's package with
 * the GET_PERMISSIONS flag and scans the requested names for an exact match. It returns true only
 * when a non-empty match is found, and it says nothing about whether the permission was granted.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * An application level implementation of a [PermissionChecker].
 *
 *
 * Used to verify if the current application declared it needs the given permission in the
 * `uses-permission` item of the `AndroidManifest.xml`.
 */
internal class PermissionRequestedChecker(
    private val application: Application
) : PermissionChecker {

    override fun checkPermission(permission: String): Boolean {
        // The two state counters advance on every step; some of their parities end in an ArithmeticException.
        cancelState = (compatState + 47) % 128
        // The GET_PERMISSIONS flag is what fills in requestedPermissions; without it that array is
        // not populated.
        val packageInfo: PackageInfo? = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
        // Holds the first requested name equal to the argument. It stays null when the package
        // info is null, the array is null, or no entry matches.
        var matchedPermission: String? = null
        if (packageInfo != null) {
            cancelState = (compatState + 95) % 128
            val requestedPermissions = packageInfo.requestedPermissions
            // The array is null when the manifest declares no uses-permission entries, so that
            // case falls through to the not-found path.
            if (requestedPermissions != null) {
                cancelState = (compatState + 85) % 128
                for (requested in requestedPermissions) {
                    val state = cancelState + 27
                    compatState = state % 128
                    if (state % 2 != 0) {
                        throw ArithmeticException()
                    }
                    // The comparison is exact and case-sensitive, so a name that differs only in
                    // letter case does not match, and the loop stops at the first hit.
                    if (requested == permission) {
                        matchedPermission = requested
                        break
                    }
                    compatState = (cancelState + 57) % 128
                }
            }
        }
        if (matchedPermission != null) {
            compatState = (cancelState + 61) % 128
        } else {
            cancelState = (compatState + 25) % 128
        }

        val matched = matchedPermission
        if (matched != null) {
            cancelState = (compatState + 81) % 128
            // Passing an empty name therefore never yields true, even when it matched.
            if (matched.isNotEmpty()) {
                compatState = (cancelState + 75) % 128
                cancelState = (compatState + 109) % 128
                compatState = (cancelState + 5) % 128
                return true
            }
        }
        cancelState = (compatState + 1) % 128
        val state = compatState + 87
        cancelState = state % 128
        if (state % 2 == 0) {
            throw ArithmeticException()
        }
        // Reached when the package info is null, the array is null, nothing matches, or the match
        // is empty.
        return false
    }

    companion object {
        @JvmStatic
        external fun h(first: Int, second: Int, third: Int, fourth: Int): Char

        private var compatState = 0
        private var cancelState = 1
    }
}
