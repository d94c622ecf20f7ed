package com.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app as the host joins it: MainApplication's packages, with MainActivity in front. */
public class TestHost {
    /**
     * The cast requires the test application to be a ReactApplication; any other application
     * throws ClassCastException here.
     */
    public final ReactInstanceManager host =
            ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();

    public MainActivity start() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the promise settles, as the app's UI thread would. */
    public static PromiseImpl settle(PromiseImpl promise) throws InterruptedException {
        // Each round idles the main looper, then waits 20 ms for another thread, for at most 10 s
        // in total.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!promise.await(20) && System.currentTimeMillis() < end);
        // Fails instead of returning a promise that is still pending.
        assertTrue("promise settled", promise.isSettled());
        return promise;
    }

    /** The WebView a module shows in a dialog. */
    public static WebView webViewIn(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when there is
     * none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        // The cast is unchecked; a wrong T throws ClassCastException where the caller assigns the
        // result.
        return (T) host.getNativeModule(name);
    }
}
