package com.CalriLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.mobile.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalriLiaTest {
  private final TestHost host = new TestHost();
  private final CalriLia module = host.module("CalriLia");

  /**
   * The title is left empty. Only "type" changes between tests.
   */
  private static WritableNativeMap options(String type) {
    WritableNativeMap options = new WritableNativeMap();
    options.putString("type", type);
    options.putString("returnUrl", "myapp://auth");
    options.putString("provider", "shop");
    options.putString("webviewTitle", "");
    return options;
  }

  /**
   * Checks only the first JS call. It must be a "url" event whose URL keeps returnUrl's scheme and
   * host and carries the provider. Its token query value is then Base64-decoded without line
   * wrapping.
   */
  private String emittedToken() {
    Object[] event = host.host.getCurrentReactContext().getJSCalls().get(0);
    assertEquals("url", event[0]);
    Uri url = Uri.parse(((ReadableMap) event[1]).getString("url"));
    assertEquals("myapp://auth", url.getScheme() + "://" + url.getHost());
    assertEquals("shop", url.getQueryParameter("provider"));
    return new String(Base64.decode(url.getQueryParameter("token"), Base64.NO_WRAP));
  }

  /**
   * A type other than the WebView flows resolves true at once and opens a VIEW intent flagged to
   * stay out of the history.
   */
  @Test
  public void otherTypesOpenACustomTab() {
    host.start();

    PromiseImpl promise = new PromiseImpl();
    module.openURL("https://shop.example/login", options("browser"), promise);
    assertEquals(true, promise.getValue());

    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://shop.example/login", intent.getDataString());
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
  }

  @Test
  public void openidRedirectEmitsTheReturnUrlAndCloses() {
    host.start();
    WritableNativeMap options = options("emulated-openid");
    WritableNativeMap openid = new WritableNativeMap();
    openid.putString("redirectUri", "https://shop.example/callback");
    openid.putString("codeVerifier", "verifier");
    options.putMap("openidSettings", openid);

    module.openURL("https://id.example/authorize", options, new PromiseImpl());

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    WebView webView = TestHost.webViewIn(dialog);
    assertEquals("https://id.example/authorize", shadowOf(webView).getLastLoadedUrl());
    WebViewClient client = shadowOf(webView).getWebViewClient();
    assertFalse(client.shouldOverrideUrlLoading(webView, "https://id.example/next"));
    assertTrue(host.host.getCurrentReactContext().getJSCalls().isEmpty());

    // The query is kept with its leading "?", e.g. "?code=c1&state=s", alongside the code
    // verifier.
    assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/callback?code=c1&state=s"));

    assertEquals("{\"returnUriQS\":\"?code=c1&state=s\",\"codeVerifier\":\"verifier\"}", emittedToken());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void cookiesFlowEmitsTheCookiesAtTheStopUrl() {
    host.start();
    WritableNativeMap options = options("cookies");
    options.putString("stopUrl", "https://shop.example/done");

    module.openURL("https://shop.example/login", options, new PromiseImpl());
    WebView webView = TestHost.webViewIn(ShadowDialog.getLatestDialog());
    WebViewClient client = shadowOf(webView).getWebViewClient();
    CookieManager.getInstance().setCookie("https://shop.example/done", "sid=abc");
    CookieManager.getInstance().setCookie("https://shop.example/done", "lang=fr");

    client.onPageFinished(webView, "https://shop.example/login");
    // A finished page other than the stop URL emits nothing.
    assertTrue(host.host.getCurrentReactContext().getJSCalls().isEmpty());
    client.onPageFinished(webView, "https://shop.example/done?x=1");

    assertEquals("[{\"key\":\"sid\",\"value\":\"abc\"},{\"key\":\"lang\",\"value\":\"fr\"}]", emittedToken());
  }

  @Test
  public void stopUrlWithoutCookiesEmitsAnEmptyList() {
    host.start();
    WritableNativeMap options = options("cookies");
    options.putString("stopUrl", "https://shop.example/done");
    module.openURL("https://shop.example/login", options, new PromiseImpl());
    WebView webView = TestHost.webViewIn(ShadowDialog.getLatestDialog());

    shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://shop.example/done");

    assertEquals("[]", emittedToken());
  }

  @Test
  public void closeHidesTheDialog() {
    host.start();
    module.openURL("https://shop.example/login", options("cookies"), new PromiseImpl());

    module.close();

    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
