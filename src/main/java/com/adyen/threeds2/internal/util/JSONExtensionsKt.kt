@file:JvmName("JSONExtensionsKt")

package com.adyen.threeds2.internal.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Nested objects and arrays are cleared depth-first before their key is removed. A null receiver
 * does nothing.
 */
fun JSONObject?.destroy() {
    if (this == null) return

    // Copy keys to a temporary set so that we can avoid a concurrent modification exception.
    val keys = mutableSetOf<String>()
    for (key in keys()) {
        keys += key
    }

    for (key in keys) {
        get(key).destroy()
        remove(key)
    }
    keys.clear()
}

fun JSONArray?.destroy() {
    if (this == null) return

    for (i in 0 until length()) {
        get(i).destroy()
        // Writing null keeps the array length, so the loop bound read from length() stays valid.
        put(i, null)
    }
}

private fun Any?.destroy() {
    when (this) {
        is JSONObject -> destroy()
        is JSONArray -> destroy()
    }
}
