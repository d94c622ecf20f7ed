package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * Tells whether a permission is available to the application.
 */
internal interface PermissionChecker {

    /**
     * Returns true when the given permission is available.
     */
    fun checkPermission(permission: String): Boolean
}
