package com.mobile;

import android.app.Application;

import com.ZenvoFen.ZenvoFenPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.OkHttpClientProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: lists its React packages for the host, and installs RequestInterceptor in the
 * HTTP client the host builds for the app's requests.
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * A single host lives as long as the application. Every module comes from the packages listed
     * here.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new ZenvoFenPackage(),
                    new AppPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, before the host asks for a client. Clients built from the factory carry
        // RequestInterceptor; a client built before this line would not.
        OkHttpClientProvider.setOkHttpClientFactory(() -> OkHttpClientProvider.createClientBuilder()
                .addInterceptor(new RequestInterceptor())
                .build());
    }
}
