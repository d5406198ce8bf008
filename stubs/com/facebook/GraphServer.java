// Stand-in for Facebook's Graph server, on 127.0.0.1: a GET of a path answers the file <path>.json
// of the folder it is given (404 when there is none), and a POST to me/feed keeps the post's fields
// and answers a new post id.
package com.facebook;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphServer {
    /** The fields of each post to me/feed, in order. */
    public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public GraphServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            File file = new File(folder, path + ".json");
            byte[] body = null;
            if ("POST".equals(exchange.getRequestMethod()) && "me/feed".equals(path)) {
                Map<String, String> post = new HashMap<>();
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    String[] field = pair.split("=", 2);
                    post.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
                }
                posts.add(post);
                body = ("{\"id\":\"post_" + posts.size() + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL to give the system property facebook.graph.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
