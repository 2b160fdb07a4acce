/*
 * Serves one resource pack zip over HTTP at /pack.zip on the given port, using the JDK's built-in
 * HttpServer, and supplies the SHA-1 hash and URL for it. Requests are answered only after start.
 * stop shuts the server down without waiting if it was started. hasPack and getHash check and read
 * the file each time they are called.
 */
package ua.pelrofen.omnix.modules.resourcepack;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

import com.sun.net.httpserver.HttpServer;

import ua.pelrofen.omnix.OmniX;

public class ResourcePackServer {

    private final OmniX plugin;
    private final int port;
    private final File zip;
    private HttpServer server;

    public ResourcePackServer(OmniX plugin, int port, File zip) {
        this.plugin = plugin;
        this.port = port;
        this.zip = zip;
    }

    public void start() throws IOException {
        // A backlog of 0 tells the JDK server to use the system default queue size.
        server = HttpServer.create(new InetSocketAddress(port), 0);
        // Файл читається при кожному запиті, тож пак можна додати без перезапуску
        server.createContext("/pack.zip", exchange -> {
            if (zip.isFile()) {
                byte[] bytes = Files.readAllBytes(zip.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                // The length is exact because the whole file is in memory, so the client knows
                // where the body ends.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange in both branches. On the 200 path the body stream is
            // already closed.
            exchange.close();
        });
        server.start();
        plugin.getLogger().info("Resource pack server started on port " + port);
    }

    public void stop() {
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    public boolean hasPack() {
        return zip.isFile();
    }

    public byte[] getHash() {
        try {
            return MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(zip.toPath()));
        } catch (Exception e) {
            // A missing or unreadable file gives null instead of throwing.
            return null;
        }
    }

    public String getDownloadUrl(String ip) {
        // The host comes from the caller, so the URL only works if that address reaches this port.
        return "http://" + ip + ":" + port + "/pack.zip";
    }
}
