// Stand-in for the remote configuration server (not reachable here): serves the configuration and
// update documents from the data files named at its start, on this machine's loopback address.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {

    /** Serves /config and /update; each request reads its file again, so a changed file shows. */
    public static HttpServer start(int port, Path config, Path update) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve(server, "/config", config);
        serve(server, "/update", update);
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, Path file) {
        server.createContext(path, exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Arguments: port, configuration file, update file. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
    }
}
