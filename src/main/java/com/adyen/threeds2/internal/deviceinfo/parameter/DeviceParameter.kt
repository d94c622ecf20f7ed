package com.adyen.threeds2.internal.deviceinfo.parameter

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED

/**
 * Every device parameter needs to implement this class.
 */
internal abstract class DeviceParameter {

    /**
     * Gets the device parameter value as [DeviceParameterResult].
     *
     * [getDeviceParameterResult] is implemented in such a way that it should never explode. If it does, an unexpected
     * exception has occurred and it is caught here for additional safety.
     *
     * @return A [DeviceParameterResult] with the device parameter that was retrieved.
     */
    @Suppress("TooGenericExceptionCaught")
    fun get(): DeviceParameterResult = try {
        // Only the two success string shapes are normalised; failures and other success types pass
        // through unchanged.
        when (val result = getDeviceParameterResult()) {
            is DeviceParameterResult.Success.StringsListValue -> result.value.toListResult()
            is DeviceParameterResult.Success.StringValue -> result.value.toStringResult()
            else -> result
        }
    } catch (e: Throwable) {
        // Any Throwable from a subclass, including errors, is reported as
        // UNSUPPORTED_OR_DEPRECATED, so callers never see an exception from get().
        DeviceParameterResult.Failure(UNSUPPORTED_OR_DEPRECATED)
    }

    /**
     * This method should return the value of its specific [DeviceParameter].
     */
    protected abstract fun getDeviceParameterResult(): DeviceParameterResult

    /**
     * Helper function to verify if the [String] is blank and return a success or failure.
     */
    private fun String.toStringResult(): DeviceParameterResult =
        when {
            // A whitespace-only value counts as missing, so "  " becomes a NULL_OR_BLANK failure
            // rather than a success.
            this.isBlank() -> DeviceParameterResult.Failure(NULL_OR_BLANK)
            else -> DeviceParameterResult.Success.StringValue(this)
        }

    /**
     * Helper function to drop the blank entries of the [List<String>] and return a failure if none are left.
     */
    private fun List<String>.toListResult(): DeviceParameterResult {
        // Blank entries are dropped, so ["a", " "] becomes ["a"], while ["", " "] leaves nothing.
        val nonBlank = this.filter { it.isNotBlank() }
        val listValue = if (nonBlank.isNotEmpty()) DeviceParameterResult.Success.StringsListValue(nonBlank) else null
        // An empty list, before or after filtering, becomes NULL_OR_BLANK rather than an empty
        // success.
        return listValue ?: DeviceParameterResult.Failure(NULL_OR_BLANK)
    }
}
