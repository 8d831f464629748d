/*
 * Stand-in for the app's config server, on this machine's loopback only: serves the app list,
 * the frame (image) list and the images they name, from the data files in stubs/server/data.
 * "{base}" in a list is replaced by the server's own base URL (pom.xml: config.url).
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer server;

    private ConfigServer(String baseUrl, File dataDir) throws IOException {
        URI base = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File(dataDir, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static ConfigServer start(String baseUrl, File dataDir) throws IOException {
        return new ConfigServer(baseUrl, dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server until the process is ended: ConfigServer BASE_URL DATA_DIR. */
    public static void main(String[] args) throws IOException {
        start(args[0], new File(args[1]));
        System.out.println("config stand-in serving " + args[1] + " at " + args[0]);
    }
}
