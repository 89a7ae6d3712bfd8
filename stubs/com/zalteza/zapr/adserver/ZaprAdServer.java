package com.zalteza.zapr.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Zapr ad server: a loopback HTTP server. POST /ads answers with the ad it was
 * last given (the creative URL-encoded, with its trackers) or with a no-bid; paths under /track/
 * are tracker URLs and answer 200; any other path answers 404. Every request is recorded.
 */
public class ZaprAdServer {

    public static class Request {
        public final String method;
        public final String path;
        public final String body;
        public final String contentType;

        Request(String method, String path, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.contentType = contentType;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile String reply;
    private int replies;

    public ZaprAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The ad endpoint. */
    public String adUrl() {
        return url("/ads");
    }

    /** A tracker URL this server answers. */
    public String trackerUrl(String name) {
        return url("/track/" + name);
    }

    /** Answers the next ad requests with this creative and trackers. */
    public synchronized void serveAd(String html, List<String> impressionTrackers, List<String> clickTrackers) {
        try {
            JSONObject ad = new JSONObject();
            ad.put("id", "r" + (++replies));
            ad.put("adm", URLEncoder.encode(html, "UTF-8"));
            ad.put("imptrackers", new JSONArray(impressionTrackers));
            ad.put("clicktrackers", new JSONArray(clickTrackers));
            reply = ad.toString();
        } catch (JSONException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Answers the next ad requests with a no-bid of the given reason code. */
    public synchronized void serveNoBid(int nbr) {
        try {
            reply = new JSONObject().put("id", "r" + (++replies)).put("nbr", nbr).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The requests received on the given path. */
    public List<Request> requests(String path) {
        List<Request> matching = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                matching.add(request);
            }
        }
        return matching;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), path, read(exchange.getRequestBody()),
                exchange.getRequestHeaders().getFirst("Content-Type")));
        String body = "";
        int status = 200;
        if (path.equals("/ads") && reply != null) {
            body = reply;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (!path.startsWith("/track/")) {
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
