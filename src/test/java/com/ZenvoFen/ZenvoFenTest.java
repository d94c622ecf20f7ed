package com.ZenvoFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.mobile.TestHost;

import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenvoFenTest {
  private final MockWebServer server = new MockWebServer();
  private final ZenvoFen module = new TestHost().module("ZenvoFen");

  @Before
  public void start() throws Exception {
    server.start();
  }

  @After
  public void stop() throws Exception {
    server.shutdown();
  }

  private PromiseImpl send(String method, String url, String body, int timeout, ReadableMap headers, boolean follow)
      throws InterruptedException {
    PromiseImpl promise = new PromiseImpl();
    module.sendRequest(method, url, body, timeout, headers, follow, promise);
    // Wait at most 5 s, so a request that never settles fails here instead of hanging the run.
    assertTrue(promise.await(5000));
    return promise;
  }

  @Test
  public void postResolvesBodyCodeAndJoinedHeaders() throws Exception {
    // The two Vary headers are expected back as one value, "a, b".
    server.enqueue(new MockResponse().setResponseCode(201).setBody("hello")
        .addHeader("Vary", "a").addHeader("Vary", "b"));
    WritableNativeMap headers = new WritableNativeMap();
    // The header name is in mixed case, yet it still sets Content-Type. The expected value carries
    // the "; charset=utf-8" that OkHttp adds for a string body.
    headers.putString("content-TYPE", "application/json");

    PromiseImpl promise = send("POST", server.url("/items").toString(), "{\"a\":1}", 0, headers, true);

    ReadableMap result = (ReadableMap) promise.getValue();
    assertEquals(201, result.getInt("code"));
    // The body comes back base64-encoded. Decoded, it is the bytes the server sent.
    assertEquals("hello", new String(Base64.getDecoder().decode(result.getString("bodyBase64"))));
    assertEquals("a, b", result.getMap("headers").getString("Vary"));
    RecordedRequest recorded = server.takeRequest();
    assertEquals("POST", recorded.getMethod());
    assertEquals("{\"a\":1}", recorded.getBody().readUtf8());
    assertEquals("application/json; charset=utf-8", recorded.getHeader("Content-Type"));
  }

  @Test
  public void gzipBodyIsUnwrapped() throws Exception {
    Buffer gzipped = new Buffer();
    try (okio.BufferedSink sink = Okio.buffer(new GzipSink(gzipped))) {
      sink.writeUtf8("zipped text");
    }
    server.enqueue(new MockResponse().addHeader("Content-Encoding", "gzip").setBody(gzipped));
    // Asked for by the caller, so OkHttp leaves the body compressed.
    WritableNativeMap headers = new WritableNativeMap();
    headers.putString("Accept-Encoding", "gzip");

    PromiseImpl promise = send("GET", server.url("/").toString(), null, 0, headers, true);

    String body = ((ReadableMap) promise.getValue()).getString("bodyBase64");
    // Plain text here means the module itself gunzips a body marked Content-Encoding: gzip.
    assertEquals("zipped text", new String(Base64.getDecoder().decode(body)));
  }

  @Test
  public void failuresRejectWithTheirCodes() throws Exception {
    // The headers are delayed 2 s against a timeout of 200, so the call times out with code 602.
    server.enqueue(new MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS));
    assertEquals("602", send("GET", server.url("/").toString(), null, 200, null, true).getCode());

    // 21 redirects is one more than OkHttp's 20 follow-ups, so following them fails with 610.
    for (int i = 0; i < 21; i++) {
      server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "/loop"));
    }
    assertEquals("610", send("GET", server.url("/").toString(), null, 0, null, true).getCode());

    // A URL that cannot be parsed rejects with 600 before any request is made.
    PromiseImpl badUrl = send("GET", "not a url", null, 0, null, true);
    assertEquals("600", badUrl.getCode());
  }

  @Test
  public void redirectIsReturnedWhenNotFollowed() throws Exception {
    server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "/next"));

    PromiseImpl promise = send("HEAD", server.url("/").toString(), null, 0, null, false);

    assertEquals(302, ((ReadableMap) promise.getValue()).getInt("code"));
    // Exactly one recorded request shows the Location was not followed.
    assertEquals(1, server.getRequestCount());
  }
}
