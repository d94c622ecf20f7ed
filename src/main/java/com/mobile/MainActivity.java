package com.mobile;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

/**
 * The activity the modules work on: it tells the host when it is in front, and hands its
 * activity results and new intents to the host.
 */
public class MainActivity extends ComponentActivity {
    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super so that the host marks this activity current. Modules that call
        // getCurrentActivity get null until this has run.
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that modules waiting on a started activity, such as a calendar dialog or
        // payment sheet, can settle their promises.
        getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the host pass deep links that reopen this activity on to the modules.
        getReactInstanceManager().onNewIntent(intent);
    }
}
