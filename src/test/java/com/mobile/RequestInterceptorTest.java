package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.modules.network.OkHttpClientProvider;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestWithoutUserAgentGetsOneAppAgent() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // The request sets no User-Agent, so any agent that arrives was added by the client.
        OkHttpClientProvider.createClient().newCall(new Request.Builder().url(server.url("/")).build()).execute().close();

        RecordedRequest recorded = server.takeRequest();
        List<String> agents = recorded.getHeaders().values("User-Agent");
        // Exactly one agent, so it is not added on top of another.
        assertEquals(1, agents.size());
        // Expected suffix: "/<versionCode> (<os.name>; Android <release>)", e.g. "/42 (Linux;
        // Android 13)".
        assertTrue(agents.get(0).endsWith("/" + BuildConfig.VERSION_CODE + " (" + System.getProperty("os.name") + "; Android "
                + android.os.Build.VERSION.RELEASE + ")"));
    }

    @Test
    public void repeatedResponseHeadersAreJoinedInFirstSeenOrder() throws Exception {
        // Set-Cookie is interleaved with another header to test the order of joining.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "a").addHeader("X-Other", "x").addHeader("Set-Cookie", "b"));
        Response response = OkHttpClientProvider.createClient().newCall(new Request.Builder().url(server.url("/"))
                .header("User-Agent", "agent").build()).execute();
        response.close();

        // The values are expected as one "a, b", in the order they arrived.
        assertEquals(List.of("a, b"), response.headers("Set-Cookie"));
        // An agent set by the caller is kept unchanged.
        assertEquals("agent", server.takeRequest().getHeader("User-Agent"));
    }
}
