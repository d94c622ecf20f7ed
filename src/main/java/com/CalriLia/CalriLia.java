package com.CalriLia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CalriLia extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "CalriLia";

    private WebView webView = null;

    private ReactContext currentReactContext;

    private LinearLayout wrapper;
    private EditText keyboardHack;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private DialogInterface.OnClickListener dialogClickListener;


    public CalriLia(ReactApplicationContext reactContext) {
        super(reactContext);
        currentReactContext = reactContext;

        dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private void closeWebView() {
        webView.stopLoading();
        dialog.dismiss();
    }

    @ReactMethod
    public void openURL(final String url, final ReadableMap options, final Promise promise) {
        final String type = options.getString("type");
        if (type == null || (!type.equals("cookies") && !type.equals("emulated-openid"))) {
            try {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .enableUrlBarHiding()
                        .setShowTitle(true)
                        .build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(this.getReactApplicationContext(), Uri.parse(url));
                promise.resolve(true);
            } catch (Exception ex) {
                promise.reject(new JSApplicationIllegalArgumentException("Could not open URL '" + url + "': " + ex.getMessage()));
            }
        } else {
            this.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView = new WebView(CalriLia.this.getCurrentActivity());
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setSupportZoom(true);
                    webSettings.setDefaultTextEncodingName("utf-8");

                    final Boolean[] loadedAuthContentUrl = {false};

                    wrapper = new LinearLayout(CalriLia.this.getCurrentActivity());
                    keyboardHack = new EditText(CalriLia.this.getCurrentActivity());
                    keyboardHack.setVisibility(View.GONE);
                    wrapper.setOrientation(LinearLayout.VERTICAL);
                    wrapper.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    wrapper.addView(keyboardHack, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            ReadableMap openidSettings = options.getMap("openidSettings");
                            if (openidSettings == null || !url.startsWith(openidSettings.getString("redirectUri"))) {
                                return false;
                            }

                            CalriLia.this.closeWebView();

                            String returnUriQS = url.replace(openidSettings.getString("redirectUri"), "");
                            String codeVerifier = openidSettings.getString("codeVerifier");

                            JSONObject info = new JSONObject();
                            try {
                                info.put("returnUriQS", returnUriQS);
                                info.put("codeVerifier", codeVerifier);
                            } catch (JSONException e) {

                            }

                            byte[] tokenBytes = new byte[0];
                            try {
                                tokenBytes = info.toString().getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {

                            }
                            String token = Base64.encodeToString(tokenBytes, Base64.NO_WRAP);

                            String returnUrl = Uri.parse(options.getString("returnUrl"))
                                    .buildUpon().appendQueryParameter("provider", options.getString("provider")).appendQueryParameter("token", token).build().toString();

                            WritableMap urlObj = new WritableNativeMap();
                            urlObj.putString("url", returnUrl);

                            currentReactContext
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("url", urlObj);

                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (options.hasKey("stopUrl") && url.startsWith(options.getString("stopUrl"))) {
                                String cookies = CookieManager.getInstance().getCookie(url);

                                WritableNativeArray cookieArray = new WritableNativeArray();
                                String[] theCookies = cookies == null ? new String[0] : cookies.split(";");
                                for (String cookieTuple : theCookies) {
                                    String[] cookiePair = cookieTuple.split("=");
                                    if (cookiePair.length > 1) {
                                        WritableNativeMap cookie = new WritableNativeMap();
                                        cookie.putString("key", cookiePair[0].trim());
                                        cookie.putString("value", cookiePair[1]);
                                        cookieArray.pushMap(cookie);
                                    }
                                }

                                byte[] stringBytes = new byte[0];
                                try {
                                    stringBytes = cookieArray.toString().getBytes("UTF-8");
                                } catch (UnsupportedEncodingException e) {

                                }
                                String token = Base64.encodeToString(stringBytes, Base64.NO_WRAP);

                                String returnUrl = Uri.parse(options.getString("returnUrl"))
                                        .buildUpon().appendQueryParameter("provider", options.getString("provider")).appendQueryParameter("token", token).build().toString();

                                WritableMap urlObj = new WritableNativeMap();
                                urlObj.putString("url", returnUrl);

                                currentReactContext
                                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                        .emit("url", urlObj);
                            }

                            boolean waitForServer = options.hasKey("authPageContentUrl");
                            if (waitForServer && loadedAuthContentUrl[0] && options.hasKey("callbackFn")) {
                                String callbackFn = options.getString("callbackFn");
                                int callbackDelay = options.getInt("callbackDelay");
                                webView.loadUrl("javascript:setTimeout(" + callbackFn + ", " + callbackDelay + ");");
                            }
                            if (waitForServer && !loadedAuthContentUrl[0]) {
                                loadedAuthContentUrl[0] = true;
                                Request request = new Request.Builder()
                                        .url(options.getString("authPageContentUrl"))
                                        .build();

                                OkHttpClient client = new OkHttpClient();
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        final String responseBodyStr = response.body().string();
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadDataWithBaseURL(url, responseBodyStr, "text/html", "UTF-8", null);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });

                    webView.clearCache(true);
                    webView.clearHistory();
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();

                    webView.loadUrl(url);

                    builder = new AlertDialog.Builder(CalriLia.this.getCurrentActivity());

                    String webViewTitle = options.getString("webviewTitle");
                    dialog = builder.setTitle(webViewTitle != null && !webViewTitle.isEmpty() ? webViewTitle : "Acme")
                            .setView(wrapper)
                            .setNeutralButton(CalriLia.this.getCurrentActivity().getResources().getString(android.R.string.cancel), dialogClickListener)
                            .show();
                }
            });
        }
    }

    @ReactMethod
    public void close() {
        this.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (webView != null) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.onPause();
                    webView.removeAllViews();
                    webView.destroyDrawingCache();
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }
}
