// Stand-in server: a LibreTranslate-style endpoint (POST /translate) that answers "[<target>] <q>".
package standin;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Echoes q behind the target code in brackets instead of translating, ignoring source and every
 * other field; a body lacking target or q gets 400 with the error.
 */
final class Translator {
    private final HttpServer http;

    Translator(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/translate", ex -> {
            int code = 200;
            JsonObject answer = new JsonObject();
            try {
                JsonObject req = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                answer.addProperty("translatedText", "[" + req.get("target").getAsString() + "] " + req.get("q").getAsString());
            } catch (RuntimeException e) {
                code = 400;
                answer.addProperty("error", String.valueOf(e.getMessage()));
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
    }

    void stop() {
        http.stop(0);
    }
}
