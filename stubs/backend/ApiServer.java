// Part of the stand-in backend that replaces the app's unavailable server: HTTP front, start and stop.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

/**
 * The app's REST API on loopback: every app path is a POST under api/ with a JSON (or
 * multipart) body and a JSON reply; uploaded files are served by GET under api/cynenexAssets/,
 * api/assets/ and api/appAssets/; the billing service's checkout pages are under paypal/.
 * Start in-process with {@link #start(int, Path)} or alone with {@link #main(String[])}.
 */
public final class ApiServer {
  /** One request: its path, JSON body (or multipart text fields and files), and host. */
  static final class Req {
    final String path, host;
    final JsonElement body;
    final Map<String, String> fields;
    final Map<String, Part> files;

    Req(String path, String host, JsonElement body, Map<String, String> fields, Map<String, Part> files) {
      this.path = path; this.host = host; this.body = body; this.fields = fields; this.files = files;
    }
  }

  record Part(String fileName, byte[] data) {}

  interface Handler { JsonElement handle(Req r) throws Exception; }

  private static final List<String> ASSET_PREFIXES = List.of("/api/cynenexAssets/", "/api/assets/", "/api/appAssets/");

  private final HttpServer http;
  private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
    Thread t = new Thread(r, "backend-http");
    t.setDaemon(true);
    return t;
  });
  private final Store store;
  private final Shaper shaper = new Shaper();
  private final Map<String, Handler> routes = new HashMap<>();
  private final Assets files;
  private final Billing billing;
  private final Path tempAssets;

  private ApiServer(int port, Path dataFile) throws IOException {
    store = new Store(dataFile);
    tempAssets = dataFile == null ? Files.createTempDirectory("backend-assets") : null;
    files = new Assets(dataFile == null ? tempAssets : Paths.get(dataFile.toAbsolutePath() + ".assets"));
    Views views = new Views(store);
    Api ctx = new Api(store, views, files);
    Routes.register(routes, ctx);
    new Accounts(ctx).register(routes);
    new Work(ctx).register(routes);
    new Pools(ctx).register(routes);
    new Discovery(ctx).register(routes);
    new Media(ctx).register(routes);
    new Social(ctx).register(routes);
    billing = new Billing(ctx);
    billing.register(routes);
    // Binds only the loopback address, so only programs on the same machine can reach this
    // backend, unlike a hosted server.
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(pool);
    http.start();
  }

  /** Starts on 127.0.0.1:port (0 = any free port); dataFile null keeps the data in memory only. */
  public static ApiServer start(int port, Path dataFile) throws IOException { return new ApiServer(port, dataFile); }

  public static ApiServer start(int port) throws IOException { return new ApiServer(port, null); }

  public int port() { return http.getAddress().getPort(); }

  /** "http://127.0.0.1:PORT/", the value for the app's base URL. */
  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

  public Store store() { return store; }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
    if (tempAssets != null) files.deleteAll();
  }

  /** Arguments: port (0 = any free port) and an optional data file path. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    ApiServer s = start(port, args.length > 1 ? Paths.get(args[1]) : null);
    System.out.println("backend listening on " + s.baseUrl());
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = URI.create(ex.getRequestURI().getRawPath()).getPath().replaceAll("/+", "/");
    String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
    try {
      if (ex.getRequestMethod().equals("GET")) {
        for (String p : ASSET_PREFIXES)
          if (path.startsWith(p)) { sendFile(ex, path.substring(p.length())); return; }
        if (path.startsWith("/paypal/")) {
          String html;
          // The paypal/ pages are plain HTML built here by Billing.page, not PayPal's checkout, so
          // opening one never takes or approves a payment.
          synchronized (store) { html = billing.page(path, "http://" + host + "/"); store.touch(); store.save(); }
          send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
          return;
        }
        send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        return;
      }
      String key = path.startsWith("/") ? path.substring(1) : path;
      Handler h = routes.get(key);
      if (h == null) { sendJson(ex, 404, J.obj("responseMessage", "Unknown path " + key)); return; }
      byte[] raw = ex.getRequestBody().readAllBytes();
      String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
      Map<String, String> fields = new HashMap<>();
      Map<String, Part> parts = new HashMap<>();
      JsonElement body;
      if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
        Multipart.parse(raw, type, fields, parts);
        body = J.GSON.toJsonTree(fields);
      } else {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
      }
      JsonElement out;
      synchronized (store) {
        out = h.handle(new Req(key, host, body, fields, parts));
        out = shaper.shape(key, out);
        store.touch();
        store.save();
      }
      sendJson(ex, 200, out);
    } catch (Exception e) {
      e.printStackTrace();
      sendJson(ex, 500, J.obj("responseMessage", "Server error: " + e));
    }
  }

  private void sendFile(HttpExchange ex, String rel) throws IOException {
    byte[] data = files.read(URLDecoder.decode(rel, StandardCharsets.UTF_8));
    if (data == null) { send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)); return; }
    send(ex, 200, Assets.mime(rel), data);
  }

  private static void sendJson(HttpExchange ex, int code, JsonElement e) throws IOException {
    send(ex, code, "application/json; charset=utf-8", J.GSON.toJson(e == null ? JsonNull.INSTANCE : e).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
    try (OutputStream o = ex.getResponseBody()) { o.write(data); }
  }
}
