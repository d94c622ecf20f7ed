package com.adyen.threeds2.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.json.JsonObject;

import org.junit.Test;

public class JsonExtensionsTest {
    @Test
    public void objectDecodesAndConvertsKeepingBooleansAndNesting() throws Exception {
        String json = "{\"flag\":true,\"n\":{\"s\":\"x\"},\"list\":[false,{\"t\":\"y\"},[\"z\"]]}";
        JsonObject decoded = JsonExtensionsKt.decodeToJsonObject(json);

        // Comparing strings checks key order, nesting, and that true stays a boolean rather than
        // "true".
        assertEquals(json, JsonExtensionsKt.toJSONObject(decoded).toString());
    }

    @Test
    public void numbersAndNullKeepTheirTypes() throws Exception {
        String json = "{\"i\":2,\"d\":1.5,\"z\":null,\"s\":\"3\",\"list\":[4,null]}";

        // 2 must stay "2", not "2.0"; "3" stays a string; null stays JSON null, including inside
        // arrays.
        assertEquals(json, JsonExtensionsKt.toJSONObject(JsonExtensionsKt.decodeToJsonObject(json)).toString());
    }

    @Test
    public void nonObjectDoesNotDecode() {
        // A top-level array is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> JsonExtensionsKt.decodeToJsonObject("[1]"));
    }
}
