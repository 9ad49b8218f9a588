// Stands in for every server the app talks to: its own backend (/api), the YouTube Data API
// (/youtube), the SoundCloud API (/soundcloud) and the Facebook Graph API (/graph), all in one
// in-memory HTTP server on 127.0.0.1.
package com.teldavia.wam.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teldavia.wam.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Starts on a free port, serves until stop(). The data starts from the seed file (the system
 * property wam.seed, or stubs/seed.json) and lives only in memory.
 */
public class ReplacementServer {

    public static final String API = "/api";
    public static final String YOUTUBE = "/youtube";
    public static final String SOUNDCLOUD = "/soundcloud";
    public static final String GRAPH = "/graph";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;

    private ReplacementServer(Data data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "replacement-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        data.baseUrl = url();
        route(API, new BackendApi(data));
        route(YOUTUBE, new MediaApis.Youtube(data));
        route(SOUNDCLOUD, new MediaApis.SoundCloud(data));
        route(GRAPH, new MediaApis.Graph(data));
        server.start();
    }

    /**
     * Starts with the seed named by the system property wam.seed, else stubs/seed.json.
     */
    public static ReplacementServer start() throws IOException {
        return start(new File(System.getProperty("wam.seed", "stubs/seed.json")));
    }

    public static ReplacementServer start(File seed) throws IOException {
        return new ReplacementServer(Data.load(seed));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Base address without a trailing slash, e.g. http://127.0.0.1:41234.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the app's API base URLs and the Graph stand-in at this server.
     */
    public void pointApp() {
        Constants.API_SERVER_URL = url() + API;
        Constants.YOUTUBE_API_URL = url() + YOUTUBE;
        Constants.YOUTUBE_THUMBNAIL_URL = url() + YOUTUBE + "/vi/";
        Constants.SOUNDCLOUD_API_URL = url() + SOUNDCLOUD;
        System.setProperty("facebook.graph.url", url() + GRAPH);
    }

    private void route(final String prefix, final Handler handler) {
        server.createContext(prefix, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Call call = new Call(exchange, prefix);
                try {
                    // One lock for all the data, so every request sees and leaves it consistent.
                    synchronized (data) {
                        handler.handle(call);
                    }
                } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                        | NumberFormatException e) {
                    call.message(400, "Bad request: " + e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    call.message(500, e.toString());
                }
                call.finish();
            }
        });
    }

    /**
     * One API behind a path prefix.
     */
    interface Handler {
        void handle(Call call) throws IOException;
    }

    /**
     * One request and its answer. The answer is written by finish(), after the data lock is
     * released.
     */
    static class Call {
        final String method;
        /** The path below the prefix, e.g. "/users/visitors". */
        final String path;
        final Map<String, String> query;
        private final HttpExchange exchange;
        private String body;
        private int status = 404;
        private byte[] answer = "{\"message\":\"Not found\"}".getBytes();
        private String contentType = "application/json; charset=UTF-8";

        Call(HttpExchange exchange, String prefix) {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String fullPath = exchange.getRequestURI().getPath();
            path = fullPath.substring(prefix.length());
            query = parseForm(exchange.getRequestURI().getRawQuery());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String body() throws IOException {
            if (body == null) {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                body = bytes.toString("UTF-8");
            }
            return body;
        }

        /**
         * The JSON body as an object; an empty body gives an empty object.
         */
        JsonObject json() throws IOException {
            String text = body();
            if (text.trim().isEmpty()) {
                return new JsonObject();
            }
            return new JsonParser().parse(text).getAsJsonObject();
        }

        Map<String, String> form() throws IOException {
            return parseForm(body());
        }

        /**
         * A query parameter as an int, or the fallback when it is absent.
         */
        int intParam(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        boolean is(String method, String pattern) {
            return this.method.equals(method) && path.matches(pattern);
        }

        /**
         * The path segment at index, counting from the first segment after the prefix.
         */
        String segment(int index) {
            return path.substring(1).split("/")[index];
        }

        void send(int status, JsonElement json) {
            this.status = status;
            try {
                // Image addresses in the data start with {server}, this server's own address, so
                // the app fetches no picture from outside.
                String server = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                answer = json.toString().replace("{server}", server).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            contentType = "application/json; charset=UTF-8";
        }

        void sendBytes(int status, byte[] bytes, String type) {
            this.status = status;
            answer = bytes;
            contentType = type;
        }

        /**
         * The plain picture stubs/images/{kind}.png, for the picture addresses the data gives out.
         */
        void sendPicture(String kind) throws IOException {
            sendBytes(200, Files.readAllBytes(Paths.get("stubs", "images", kind + ".png")), "image/png");
        }

        /**
         * A {"message": text} answer, the shape the backend uses for errors and plain results.
         */
        void message(int status, String text) {
            JsonObject json = new JsonObject();
            json.addProperty("message", text);
            send(status, json);
        }

        void finish() throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }

        /**
         * Splits key=value pairs joined by '&' and URL-decodes them; the first value of a key
         * wins.
         */
        static Map<String, String> parseForm(String raw) {
            Map<String, String> values = new LinkedHashMap<String, String>();
            if (raw == null || raw.isEmpty()) {
                return values;
            }
            try {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    if (!values.containsKey(key)) {
                        values.put(key, value);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }
    }
}
