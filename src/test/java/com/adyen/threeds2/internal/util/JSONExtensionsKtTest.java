package com.adyen.threeds2.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JSONExtensionsKtTest {
    @Test
    public void destroyEmptiesNestedObjectsAndArrays() throws Exception {
        JSONObject root = new JSONObject("{\"a\":{\"b\":1},\"c\":[{\"d\":2},[3]]}");
        // References are kept before destroy, because the emptied root can no longer reach them.
        JSONObject a = root.getJSONObject("a");
        JSONArray c = root.getJSONArray("c");
        JSONObject d = c.getJSONObject(0);
        JSONArray inner = c.getJSONArray(1);

        JSONExtensionsKt.destroy(root);

        assertEquals(0, root.length());
        assertEquals(0, a.length());
        assertEquals(0, d.length());
        // isNull is also true past an array's end, so this passes whether entries are nulled or
        // removed.
        assertTrue(c.isNull(0) && c.isNull(1) && inner.isNull(0));
    }

    @Test
    public void destroyIgnoresNull() {
        // The casts pick each overload. The test passes if neither call throws.
        JSONExtensionsKt.destroy((JSONObject) null);
        JSONExtensionsKt.destroy((JSONArray) null);
    }
}
