package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Stands in for the ad server behind AdsLoader's URL: a small HTTP server on 127.0.0.1 that serves
 * the ad list of stubs/ads.json, with the server's URLs in it pointed at itself, and a solid
 * placeholder PNG for each icon (96x96) and banner (320x160) URL of the list.
 */
public class AdServer {

    /** The host the ad list names; its URLs are served from here instead. */
    static final String LIST_HOST = "https://api-host.example";

    static HttpServer server;
    public static String base;

    /** Starts the server once (ephemeral port) and points the system property ads.url at it. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/api/getads/", AdServer::list);
            server.createContext("/images/", AdServer::image);
            // started from a daemon thread so that its dispatcher thread does not keep the JVM up
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        }
        System.setProperty("ads.url", base + "/api/getads/users/USER_ID");
    }

    static void list(HttpExchange exchange) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs", "ads.json")), StandardCharsets.UTF_8);
        send(exchange, "application/json", json.replace(LIST_HOST, base).getBytes(StandardCharsets.UTF_8));
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        boolean banner = name.startsWith("banner");
        BufferedImage image = new BufferedImage(banner ? 320 : 96, banner ? 160 : 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, banner ? 0.8f : 0.6f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
