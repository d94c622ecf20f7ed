/*
 * Converts JSON from kotlinx.serialization trees to org.json objects. toJSONObject walks an object
 * recursively and hands arrays to convertJsonArray, which calls back into toJSONObject for nested
 * objects. String primitives keep their text, while other primitives are reparsed through
 * JSONTokener.
 */
package com.adyen.threeds2.internal.api

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

@Throws(SerializationException::class, IllegalArgumentException::class)
internal fun String.decodeToJsonObject(): JsonObject = Json.decodeFromString(this)

/**
 * Converts kotlinx JsonObject to org.json.JSONObject
 */
@Throws(JSONException::class)
fun JsonObject.toJSONObject(): JSONObject {
    val json = JSONObject()
    // mapValues runs only for its side effect on json. For example, {"a":1,"b":"1"} yields a as a
    // number and b as the string "1".
    mapValues { (key, value) ->
        json.put(
            key,
            when (value) {
                is JsonPrimitive -> if (value.isString) value.content else JSONTokener(value.content).nextValue()
                is JsonObject -> value.toJSONObject()
                is JsonArray -> toJSONArray(value)
            },
        )
    }
    return json
}

private fun convertJsonArray(jsonArray: JsonArray): JSONArray {
    var arr = JSONArray()
    for (el in jsonArray) {
        // put returns this same array, so reassigning arr keeps one instance in element order.
        arr = when (el) {
            is JsonPrimitive -> arr.put(if (el.isString) el.content else JSONTokener(el.content).nextValue())
            is JsonObject -> arr.put(el.toJSONObject())
            is JsonArray -> arr.put(convertJsonArray(el))
        }
    }
    return arr
}

@Throws(JSONException::class)
private fun toJSONArray(jsonArray: JsonArray): JSONArray = convertJsonArray(jsonArray)
