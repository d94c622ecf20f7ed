// Stand-in for the Checkout.com tokens API (POST https://api.sandbox.checkout.com/tokens, and the
// same on api.checkout.com): a small HTTPS server on the loopback address, port 443 unless told
// otherwise. Runs reach it by resolving those hosts to 127.0.0.1 (-Djdk.net.hosts.file=
// stubs/checkout.hosts) and trusting its test certificate (-Djavax.net.ssl.trustStore=
// target/checkout-stub-trust.p12); the build makes its keystore, read from the system property
// checkout.stub.keystore (default target/checkout-stub.p12). A request needs an Authorization
// header (else 401). A card ({"type":"card","number","expiry_month","expiry_year"}) gets 201 with
// a generated token and the scheme, bin, last4 and expiry of the number sent; a Google Pay token
// ({"type":"googlepay","token_data":{signature, protocolVersion, signedMessage}}) gets 201 with a
// generated token; anything it can't accept gets 422 {"error_type":"request_invalid",
// "error_codes":[...]}, e.g. card_number_invalid for a number that is not 12-19 digits passing the
// Luhn check.
package com.checkout.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.YearMonth;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutTokensServer {
  public static final String KEYSTORE_PROPERTY = "checkout.stub.keystore";
  private static final char[] PASSWORD = "changeit".toCharArray();

  private final int port;
  private HttpsServer server;

  public CheckoutTokensServer() {
    this(443);
  }

  public CheckoutTokensServer(int port) {
    this.port = port;
  }

  public synchronized void start() throws IOException {
    InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
    HttpsServer s = HttpsServer.create(address, 0);
    s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    s.createContext("/tokens", this::handle);
    s.start();
    server = s;
  }

  public synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private static SSLContext sslContext() throws IOException {
    String path = System.getProperty(KEYSTORE_PROPERTY, "target/checkout-stub.p12");
    try (InputStream in = new FileInputStream(path)) {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      keyStore.load(in, PASSWORD);
      KeyManagerFactory kmf =
          KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keyStore, PASSWORD);
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(kmf.getKeyManagers(), null, null);
      return context;
    } catch (GeneralSecurityException e) {
      throw new IOException("cannot load the stand-in's keystore", e);
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      if (!"/tokens".equals(exchange.getRequestURI().getPath())) {
        send(exchange, 404, null);
      } else if (!"POST".equals(exchange.getRequestMethod())) {
        send(exchange, 405, null);
      } else if (auth == null || auth.isBlank()) {
        send(exchange, 401, null);
      } else {
        byte[] body = exchange.getRequestBody().readAllBytes();
        JSONObject answer = token(new String(body, StandardCharsets.UTF_8));
        send(exchange, answer.has("token") ? 201 : 422, answer);
      }
    } finally {
      exchange.close();
    }
  }

  /** The token for the request body, or the error that refuses it. */
  private static JSONObject token(String body) {
    try {
      JSONObject request = new JSONObject(body);
      String type = request.optString("type");
      if (type.equals("card")) {
        return card(request.optString("number"), request.optInt("expiry_month"),
            request.optInt("expiry_year"));
      }
      if (type.equals("googlepay")) {
        JSONObject data = request.optJSONObject("token_data");
        if (data == null || !data.has("signature") || !data.has("protocolVersion")
            || !data.has("signedMessage")) {
          return error("token_data_invalid");
        }
        return new JSONObject().put("type", "googlepay").put("token", newToken());
      }
      return error("token_type_invalid");
    } catch (JSONException e) {
      return error("request_body_invalid");
    }
  }

  private static JSONObject card(String number, int month, int year) throws JSONException {
    if (!number.matches("[0-9]{12,19}") || !luhn(number)) {
      return error("card_number_invalid");
    }
    if (month < 1 || month > 12) {
      return error("card_expiry_month_invalid");
    }
    if (YearMonth.of(year, month).isBefore(YearMonth.now())) {
      return error("card_expired");
    }
    return new JSONObject()
        .put("type", "card")
        .put("token", newToken())
        .put("expiry_month", month)
        .put("expiry_year", year)
        .put("scheme", scheme(number))
        .put("last4", number.substring(number.length() - 4))
        .put("bin", number.substring(0, 6));
  }

  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int d = number.charAt(number.length() - 1 - i) - '0';
      sum += i % 2 == 0 ? d : (d < 5 ? 2 * d : 2 * d - 9);
    }
    return sum % 10 == 0;
  }

  private static String scheme(String number) {
    if (number.startsWith("4")) return "VISA";
    if (number.matches("(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) return "MASTERCARD";
    if (number.matches("3[47].*")) return "AMEX";
    if (number.matches("(6011|64[4-9]|65).*")) return "DISCOVER";
    if (number.matches("35.*")) return "JCB";
    if (number.matches("3[0689].*")) return "DINERS";
    return "UNKNOWN";
  }

  private static String newToken() {
    return "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 26);
  }

  private static JSONObject error(String code) {
    try {
      return new JSONObject()
          .put("error_type", "request_invalid")
          .put("error_codes", new JSONArray().put(code));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
    byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
    if (body != null) {
      exchange.getResponseHeaders().set("Content-Type", "application/json");
    }
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      exchange.getResponseBody().write(bytes);
    }
  }
}
