package com.mobile;

import com.Briroria.HapticsModule;
import com.CalriLia.CalriLia;
import com.CysaRex.CysaRex;
import com.RentaVex.RentaVex;
import com.TorreVex.TorreVex;
import com.WelneDex.WelneDex;
import com.ZenreTix.ZenreTix;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's modules that have no package of their own. It supplies no view managers.
 */
public class AppPackage implements ReactPackage {
    /**
     * Builds new module instances on each call. The list is fixed-size.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new HapticsModule(reactContext),
                new RentaVex(reactContext),
                new CysaRex(reactContext),
                new CalriLia(reactContext),
                new ZenreTix(reactContext),
                new TorreVex(reactContext),
                new WelneDex(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an immutable empty list.
        return Collections.emptyList();
    }
}
