package com.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.checkout.stub.CheckoutTokensServer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Plays React Native's part for a file of calls (-Dcalls=FILE): starts MainApplication and
 * MainActivity, creates the modules through the app's packages, invokes each call's @ReactMethod
 * with its arguments (a promise supplied), and prints what it resolved or rejected, the activity
 * it started with its extras, the pattern the vibrator played and the events it emitted. A call
 * may give "result": {"code": N, "extras": {...}}, the result that the activity it started hands
 * back. The Checkout.com stand-in answers TorreVex meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * The Checkout tokens server runs for the whole file of calls. It is stopped in finally, so it
     * goes down even when a call throws.
     */
    @Test
    public void run() throws Exception {
        CheckoutTokensServer checkout = new CheckoutTokensServer();
        checkout.start();
        try {
            runCalls();
        } finally {
            checkout.stop();
        }
    }

    /**
     * Calls run in file order against one activity, so intents, vibrations and events build up
     * across calls. Each call reports only what changed after it began.
     */
    private void runCalls() throws Exception {
        // setup() drives the activity to resumed, and MainActivity.onResume gives the host its
        // current activity before any call runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager host = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
        // This list only grows. Its size before a call marks where that call's own events begin.
        List<Object[]> events = host.getCurrentReactContext().getJSCalls();
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls")))));

        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            NativeModule module = host.getNativeModule(call.getString("module"));
            Method method = find(module, call.getString("method"));
            // A missing "args" counts as empty. isNull is true past the end of the array, so any
            // parameter without an argument gets null.
            JSONArray args = call.optJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args");
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            PromiseImpl promise = null;
            // Arguments line up with parameter positions, promise included. The entry at a Promise
            // parameter's index is skipped, and a fresh promise is passed instead.
            for (int p = 0; p < types.length; p++) {
                if (types[p] == Promise.class) {
                    values[p] = promise = new PromiseImpl();
                } else {
                    // Null into a primitive parameter makes invoke throw IllegalArgumentException.
                    values[p] = convert(args.isNull(p) ? null : args.get(p), types[p]);
                }
            }
            int eventsBefore = events.size();
            // Compared by reference below, so only a newly stored pattern array is reported, not a
            // change to its contents.
            long[] patternBefore = vibrator.getPattern();
            System.out.println(module.getName() + "." + method.getName() + args);
            Object returned = method.invoke(module, values);
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + returned);
            }
            // A call that expects a result waits at most 2 s here, since its promise settles only
            // after the result is handed back. Other calls wait up to 10 s.
            settle(promise, call.has("result") ? 2000 : 10000);
            ShadowActivity.IntentForResult forResult = shadowActivity.getNextStartedActivityForResult();
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started);
                Bundle startedExtras = started.getExtras();
                if (startedExtras != null) {
                    for (String key : startedExtras.keySet()) {
                        System.out.println("    " + key + "=" + startedExtras.get(key));
                    }
                }
            }
            if (vibrator.getPattern() != patternBefore) {
                System.out.println("  vibrated " + Arrays.toString(vibrator.getPattern()));
            }
            // A result is handed back only when this call started an activity for result and the
            // file supplies "result". Every extra is put as a string.
            if (forResult != null && call.has("result")) {
                JSONObject result = call.getJSONObject("result");
                Intent data = new Intent();
                JSONObject extras = result.optJSONObject("extras");
                // Without "extras" the returned intent carries no extras.
                for (Iterator<String> keys = extras == null ? null : extras.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    data.putExtra(key, extras.getString(key));
                }
                shadowActivity.receiveResult(forResult.intent, result.getInt("code"), data);
                // The promise typically settles from onActivityResult, so wait for it again after
                // delivering the result.
                settle(promise, 10000);
            }
            if (promise != null) {
                System.out.println("  " + promise);
            }
            // Only the events appended while this call ran.
            for (Object[] event : events.subList(eventsBefore, events.size())) {
                System.out.println("  event " + event[0] + " " + event[1]);
            }
        }
    }

    /**
     * Always idles the main looper at least once, even with no promise. It then polls in 50 ms
     * waits until the promise settles or the time runs out. Running out is not an error; the
     * unsettled promise is printed as is.
     */
    private static void settle(PromiseImpl promise, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (promise != null && !promise.await(50) && System.currentTimeMillis() < end);
    }

    /**
     * getMethods lists public methods only, in no fixed order. With overloads of the same name,
     * any one of them may be picked.
     */
    private static Method find(NativeModule module, String name) {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + name + " on " + module.getName());
    }

    /**
     * JSON numbers are narrowed to the parameter type, e.g. 2.7 for an int parameter becomes 2.
     * Strings and booleans pass unchanged, and any other mismatch fails at invoke.
     */
    private static Object convert(Object value, Class<?> type) throws Exception {
        if (value == null) return null;
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == ReadableMap.class) return toMap((JSONObject) value);
        if (type == ReadableArray.class) return toArray((JSONArray) value);
        return value;
    }

    /**
     * Only Integer values become ints. Longs and decimals become doubles, e.g. 3 gives putInt,
     * while 3.5 or 10000000000 give putDouble. Anything unrecognised is stored as its string.
     */
    private static WritableNativeMap toMap(JSONObject json) throws Exception {
        WritableNativeMap map = new WritableNativeMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value == JSONObject.NULL) map.putNull(key);
            else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) map.putInt(key, (Integer) value);
            else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof JSONObject) map.putMap(key, toMap((JSONObject) value));
            else if (value instanceof JSONArray) map.putArray(key, toArray((JSONArray) value));
            else map.putString(key, value.toString());
        }
        return map;
    }

    /**
     * Same value rules as toMap, applied to array elements in order.
     */
    private static WritableNativeArray toArray(JSONArray json) throws Exception {
        WritableNativeArray array = new WritableNativeArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value == JSONObject.NULL) array.pushNull();
            else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
            else if (value instanceof Integer) array.pushInt((Integer) value);
            else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
            else if (value instanceof JSONObject) array.pushMap(toMap((JSONObject) value));
            else if (value instanceof JSONArray) array.pushArray(toArray((JSONArray) value));
            else array.pushString(value.toString());
        }
        return array;
    }
}
