/*
 * Runs one HTTP request for a React Native script with OkHttp and settles the script's promise
 * asynchronously. sendRequest first builds the client and request from its arguments and rejects
 * at once if that setup throws. Otherwise the call is enqueued, and one of the two callbacks
 * settles the promise. A success resolves with the status code, the response headers and the body
 * as Base64. A failure rejects with a string code taken from the exception message.
 */
package com.ZenvoFen;

import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

public class ZenvoFen extends ReactContextBaseJavaModule {
  public ZenvoFen(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void sendRequest(
          String method,
          String url,
          String body,
          int timeout,
          ReadableMap headers,
          Boolean followRedirects,
          final Promise promise
  ) {
    OkHttpClient.Builder client = new OkHttpClient.Builder();
    // One flag controls both plain redirects and redirects that switch between HTTP and HTTPS.
    client.followRedirects(followRedirects);
    client.followSslRedirects(followRedirects);

    Request.Builder request;
    OkHttpClient httpClient;

    // Setup errors, such as an unparsable URL or an illegal header name or value, are rejected
    // with "600" before any network call is made.
    try {
      request = new Request.Builder();

      Headers.Builder headersBuilder = new Headers.Builder();


      String contentType = null;
      if(headers != null) {
        ReadableMapKeySetIterator iterator = headers.keySetIterator();
        while (iterator.hasNextKey()) {
          String key = iterator.nextKey();
          headersBuilder.add(key, headers.getString(key));
        }
        Headers headersObj = headersBuilder.build();
        request.headers(headersObj);
        // OkHttp's Headers.get matches names case-insensitively, so a header sent as
        // "Content-Type" is also found. Its value becomes the media type of the request body.
        contentType = headersObj.get("content-type");
      }

      request.url(url);
      // HEAD carries no body. GET is the builder's default, so nothing is set for it. Every other
      // method gets a body, which is an empty string when body is null.
      if(method.equalsIgnoreCase("HEAD")) {
        request.head();
      } else if(!method.equalsIgnoreCase("GET")) {
        request.method(
          method,
          RequestBody.create(
            contentType != null ? MediaType.parse(contentType) : null,
            body == null ? "" : body
          )
        );
      }

      // callTimeout bounds the whole call, including redirects and reading the body, and a value
      // of 0 means no limit.
      httpClient = client.callTimeout(timeout, TimeUnit.MILLISECONDS).build();
    } catch (Exception e) {
      promise.reject("600", e);
      return;
    }

    httpClient.newCall(request.build()).enqueue(new Callback(){
      @Override
      public void onFailure(
        Call call,
        IOException e
      ) {
        String error = e.getMessage();
        error = error == null ? "" : error;
        // Only messages that start with one of these prefixes get a specific code. For example,
        // "timeout" gives "602", while "Read timed out" keeps "600".
        String[][] mapping = {
          { "^Too many follow-up", "610" },
          { "^timeout", "602" },
          { "^SSL handshake timed out", "608" }
        };

        String code = "600";
        // There is no break, but the prefixes differ from their first characters, so at most one
        // pattern can match.
        for (int i = 0, len = mapping.length; i < len; i++) {
          Pattern p = Pattern.compile(mapping[i][0]);
          Matcher m = p.matcher(error);
          if(m.find()) {
            code = mapping[i][1];
          }
        }
        promise.reject(code, error);
      }

      @Override
      public void onResponse(
        Call call,
        Response response
      ) {
        try {
          ResponseBody responseBody = response.body();

          // When the server declares gzip encoding, the body is read through a GzipSource so that
          // the bytes returned are decompressed. The length is given as -1 because the
          // decompressed size is unknown.
          if("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && responseBody != null) {
            GzipSource gzipSource = new GzipSource(response.body().source());
            String contentTypeMime = response.header("Content-Type");
            responseBody = ResponseBody.create(
              contentTypeMime != null ? MediaType.parse(contentTypeMime) : null,
              -1L,
              Okio.buffer(gzipSource)
            );
          }

          Headers responseHeaders = response.headers();
          WritableMap headers = Arguments.createMap();
          // headersMap holds the value built up so far for each name, because repeated names are
          // merged. For example, two Set-Cookie headers "a" and "b" become "a, b". Names are
          // compared exactly, so different casings stay separate.
          HashMap<String, String> headersMap = new HashMap<>();
          for(int i = 0; i < responseHeaders.size(); i++) {
            String key = responseHeaders.name(i);

            if(headersMap.containsKey(key)) {
              String value = headersMap.get(key) + ", " + responseHeaders.value(i);
              headersMap.put(key, value);
              headers.putString(key, value);
            } else {
              headersMap.put(key, responseHeaders.value(i));
              headers.putString(key, responseHeaders.value(i));
            }
          }
          WritableMap map = new WritableNativeMap();
          // Both branches produce Base64 without line breaks. java.util.Base64 is only available
          // from API 26, which is why older versions use android.util.Base64. bytes() reads the
          // whole body into memory.
          map.putString("bodyBase64", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                  ? Base64.getEncoder().encodeToString(responseBody.bytes())
                  : android.util.Base64.encodeToString(responseBody.bytes(), android.util.Base64.NO_WRAP)
          );
          map.putInt("code", response.code());
          map.putMap("headers", headers);

          promise.resolve(map);
        } catch (Exception e) {
          // Any failure while reading or encoding the response is rejected with the generic "600".
          promise.reject("600", e);
        }
      }
    });
  }


  @Override
  public String getName() {
    return "ZenvoFen";
  }
}
