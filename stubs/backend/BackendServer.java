/*
 * A small working replacement of the app's backend, for local runs and tests: the real backend
 * cannot be had, so this local HTTP server (on the JDK's com.sun.net.httpserver) serves the actions
 * of the backend contract from its own in-memory state, seeded from stubs/backend/seed.json. The
 * SMS gateway is not rebuilt: a code it "sends" is printed on the console. Image fields are http
 * URLs on this server, which serves them as plain placeholder PNGs; /download/ serves a stand-in
 * update package (not a signed APK, so the app's signature check refuses it).
 *
 * Use: BackendServer server = BackendServer.start(0); ... server.rootUrl() ... server.stop();
 * or run main with a port (args[0], else -Dport=..., else 8080).
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Shop shop;
    private final Api api;

    private BackendServer(HttpServer server, ExecutorService executor, Shop shop) {
        this.server = server;
        this.executor = executor;
        this.shop = shop;
        this.api = new Api(shop);
    }

    /** Starts a server with fresh state from the seed file; port 0 picks any free port. Binds 127.0.0.1. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Shop shop;
        try {
            shop = Shop.load("http://127.0.0.1:" + http.getAddress().getPort());
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend-" + http.getAddress().getPort());
            thread.setDaemon(true);
            return thread;
        });
        BackendServer backend = new BackendServer(http, executor, shop);
        http.createContext("/", backend::serve);
        http.setExecutor(executor);
        http.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The root the app appends "app=X&act=Y" to. */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/api/index.php?";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to that mobile, of any type; null when none was sent. */
    public String lastSmsCode(String mobile) {
        synchronized (shop) {
            return shop.lastSms.get(mobile);
        }
    }

    /** Reviews a store as an administrator would: "1" verified, "2" refused, "0" pending. */
    public void reviewStore(String storeId, String isVerified) {
        reply("admin", "review_store", "itemid=" + storeId + "&is_verified=" + isVerified);
    }

    /** Moves an order on as the shop would (for example "3" shipped, "4" completed). */
    public void setOrderStatus(String orderId, String status) {
        reply("admin", "order_status", "order_id=" + orderId + "&status=" + status);
    }

    private void reply(String app, String act, String body) {
        Form form = Form.parse(null, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
        JSONObject answer;
        synchronized (shop) {
            answer = api.handle(app, act, form);
        }
        if (!"200".equals(answer.getString("code"))) {
            throw new IllegalArgumentException(answer.getString("message"));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        BackendServer backend = start(port);
        System.out.println("Backend replacement running; root URL: " + backend.rootUrl());
        System.out.println("Seed user: 13800000000 / 123456 (verified store). SMS codes are printed here.");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/index.php")) {
                serveApi(exchange);
            } else if (path.matches("/img/[A-Za-z0-9_-]+\\.png")) {
                String name = path.substring("/img/".length(), path.length() - ".png".length());
                send(exchange, 200, "image/png", Png.placeholder(name));
            } else if (path.startsWith("/upload/")) {
                Shop.Upload upload;
                synchronized (shop) {
                    upload = shop.uploads.get(path.substring("/upload/".length()));
                }
                if (upload == null) {
                    sendText(exchange, 404, "not found");
                } else {
                    send(exchange, 200, upload.contentType, upload.bytes);
                }
            } else if (path.matches("/download/[A-Za-z0-9_.-]+\\.apk")) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"app-update.apk\"");
                send(exchange, 200, "application/vnd.android.package-archive", packageBytes());
            } else {
                sendText(exchange, 404, "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendText(exchange, 500, "server error");
        } finally {
            exchange.close();
        }
    }

    /** Every action answers HTTP 200 with the JSON envelope; the action is in the query string. */
    private void serveApi(HttpExchange exchange) throws IOException {
        byte[] body = Shop.readAll(exchange.getRequestBody());
        Form form = Form.parse(exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body);
        JSONObject answer;
        try {
            synchronized (shop) {
                answer = api.handle(form.query.getOrDefault("app", ""), form.query.getOrDefault("act", ""), form);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Api.obj("code", "500", "message", "服务器错误");
        }
        byte[] json = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", json);
    }

    /** The update package: a small zip that is not a real signed APK. */
    private byte[] packageBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(("Stand-in update package from the local backend replacement (version "
                + shop.settings.getString("app_android_version") + "). Not an installable APK.\n")
                .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
