/*
 * Checks that a file placed at plugins/OmniX/resourcepack/pack.zip is served unchanged over HTTP
 * on port 8080. The joined player is offered it with its hex SHA-1 and required=true. With no
 * file, the URL answers 404 and no offer appears within 60 ticks.
 */
package ua.pelrofen.omnix.modules.resourcepack;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class ResourcePackTest extends ServerTest {

    /**
     * Builds a new client on each call. send returns non-2xx answers such as 404 as ordinary
     * responses rather than throwing, which the 404 check relies on.
     */
    private static HttpResponse<byte[]> get() throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:8080/pack.zip")).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    @Test
    void packIsServedAndOfferedAfterTwoSeconds() throws Exception {
        // The fixed seed 6 makes the 5000 bytes, and so the expected SHA-1, the same on every run.
        byte[] pack = new byte[5000];
        new Random(6).nextBytes(pack);
        Files.write(dir.resolve("plugins/OmniX/resourcepack/pack.zip"), pack);
        HttpResponse<byte[]> r = get();
        assertEquals(200, r.statusCode());
        assertArrayEquals(pack, r.body());
        // Nothing is offered after 39 ticks, and the offer comes on the 40th, which is two seconds
        // at 20 ticks per second.
        assertLacks(run("join Alice", "tick 39"), "resource pack");
        String sha1 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(pack));
        assertHas(run("tick 1"), "[Alice] resource pack offered: http://localhost:8080/pack.zip sha1=" + sha1 + " required=true");
    }

    @Test
    void withoutPackNothingIsOffered() throws Exception {
        assertLacks(run("join Alice", "tick 60"), "resource pack");
        assertEquals(404, get().statusCode());
    }
}
