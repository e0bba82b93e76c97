package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the MGoal app's JSON backend, the server behind com.obnetro.mgoal.datasync.ApiInterface.
 * Every POST path of ApiInterface is answered by {@link Api} from the JSON files of a data folder
 * (system property mgoal.backend.data, default stubs/backend/data); what the app sends is kept in
 * memory while the server runs. GET /images/NAME serves the files of the data folder's images/.
 * Port: system property mgoal.backend.port, default 8086.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    private static HttpServer server;
    private static Api api;

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("mgoal.backend.port", 8086);
        start(port);
        System.out.println("MGoal backend stand-in on http://localhost:" + port + "/ (data: "
                + api.dir.toAbsolutePath().normalize() + ")");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls do nothing. Its threads are daemons, so it never keeps a JVM alive. */
    public static synchronized void start(int port) {
        if (server != null) return;
        api = new Api(Paths.get(System.getProperty("mgoal.backend.data", "stubs/backend/data")));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mgoal-backend");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(server::start); // the dispatcher thread inherits the daemon flag
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The code last sent by SMS to the phone and not used yet (what the console shows), or null. */
    public static String smsCode(String phone) {
        return api == null ? null : api.smsCode(phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("images/")) {
                image(ex, path.substring(7));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, Map.of("message", "POST only"));
                return;
            }
            Object body;
            try (InputStream in = ex.getRequestBody()) {
                body = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
            } catch (RuntimeException e) {
                body = null;
            }
            if (!(body instanceof Map)) {
                send(ex, 400, Map.of("status", "False", "message", "JSON object body expected"));
                return;
            }
            @SuppressWarnings("unchecked") Map<String, Object> req = (Map<String, Object>) body;
            if (Api.str(req, "api_user").isEmpty() || Api.str(req, "api_password").isEmpty()) {
                send(ex, 401, Map.of("status", "False", "message", "api_user and api_password are required"));
                return;
            }
            Object answer = api.answer(path, req);
            if (answer == null) send(ex, 404, Map.of("message", "no such path: " + path));
            else send(ex, 200, answer);
        } catch (Api.Refusal r) {
            send(ex, r.code, r.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Map.of("message", String.valueOf(e)));
        }
    }

    private static void image(HttpExchange ex, String name) throws IOException {
        Path file = api.dir.resolve("images").resolve(name).normalize();
        if (name.contains("/") || name.contains("\\") || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the answer as JSON, with "{images}" turned into this server's image URL as the client named it. */
    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "localhost:" + server.getAddress().getPort();
        byte[] bytes = GSON.toJson(answer).replace("{images}", "http://" + host + "/images/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
