/*
 * OkHttp interceptor that handles each request in one of two ways. A missing or empty User-Agent,
 * or one fixed host, gets a generated User-Agent and the response is returned as is; any other
 * request has repeated response header names merged into one comma-joined entry.
 */
package com.mobile;

import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request req = chain.request();
        String userAgent = req.header("user-agent");
        String host = req.url().host();


        // The host test is exact, so subdomains of that host keep their own header.
        if (userAgent == null || userAgent.isEmpty() || "jow.fr".equals(host)) { //replace with default

            String osName = System.getProperty("os.name", "Unknown");
            String newUserAgent =  "jow/" + BuildConfig.VERSION_CODE + " (" + osName + "; Android "+Build.VERSION.RELEASE+")";
            // Removing first leaves exactly one User-Agent on the rebuilt request.
            return chain.proceed(req.newBuilder().removeHeader("User-Agent").addHeader("User-Agent", newUserAgent).build());
        }
        Response originalResponse = chain.proceed(req);
        Headers responseHeaders = originalResponse.headers();

        // Flat list of name/value pairs; repeated header names get their values joined
        List<String> headers = new ArrayList<String>();
        for(int i = 0; i < responseHeaders.size(); i++) {
            String originalName = responseHeaders.name(i);
            String name = originalName.toLowerCase();
            String value = responseHeaders.value(i);

            boolean shouldAdd = true;
            for(int j = 0; j < headers.size(); j+=2) {
                // Names compare case-insensitively and keep the first spelling seen; Vary: a then
                // vary: b becomes Vary: a, b.
                if(headers.get(j).equalsIgnoreCase(name)) {
                    shouldAdd = false;
                    headers.set(j + 1, headers.get(j + 1) + ", " + value);
                    break;
                }
            }
            if (shouldAdd) {
                headers.add(originalName);
                headers.add(value);
            }

        }

        Headers.Builder newResponseHeaders = new Headers.Builder();
        for(int i = 0; i < headers.size(); i+=2) {
            newResponseHeaders.add(headers.get(i), headers.get(i + 1));
        }

        // Header order now follows each name's first appearance.
        return originalResponse.newBuilder().headers(newResponseHeaders.build()).build();
    }
}
