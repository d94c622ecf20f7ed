package com.mobile;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app as the host joins it: MainApplication's packages, with MainActivity in front. */
public class TestHost {
    public final ReactInstanceManager host =
            ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();

    public MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        return (T) host.getNativeModule(name);
    }
}
