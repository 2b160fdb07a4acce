/*
 * Keeps each player's chosen chat language in memory, backed by the chat_languages table, and
 * translates text through an HTTP JSON translation service. loadLanguage fills the cache in the
 * background when a player joins. saveLanguage updates the cache at once and writes the row in the
 * background. getLanguage reads only the cache and returns "none" until a language has been loaded
 * or set. translate blocks its calling thread for up to a few seconds, so it is called from the
 * async chat event rather than the server thread.
 */
package ua.pelrofen.omnix.modules.chat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ua.pelrofen.omnix.OmniX;

public class ChatManager {

    private final OmniX plugin;
    /**
     * A concurrent map, because it is written from background database tasks and read from the
     * async chat thread at the same time.
     */
    private final Map<UUID, String> languages = new ConcurrentHashMap<>();
    /**
     * One shared client. Its 3-second connect timeout, together with the per-request timeout
     * below, bounds how long one translation can hold up a chat message.
     */
    private final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(3)).build();

    public ChatManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadLanguage(UUID uuid) {
        // Runs on the common pool. A player with no stored row is simply left out of the map, so
        // getLanguage falls back to "none".
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT lang FROM chat_languages WHERE uuid = ?")) {
                stmt.setString(1, uuid.toString());
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        languages.put(uuid, rs.getString("lang"));
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load language: " + e.getMessage());
            }
        });
    }

    public String getLanguage(UUID uuid) {
        // "none" is the value the chat listener checks to deliver the original message untouched.
        return languages.getOrDefault(uuid, "none");
    }

    public void saveLanguage(UUID uuid, String lang) {
        // The cache changes before the write starts, so the new language applies to the next chat
        // message even if the database write later fails.
        languages.put(uuid, lang);
        CompletableFuture.runAsync(() -> {
            // REPLACE on the uuid primary key inserts the first choice and overwrites later ones,
            // keeping one row per player.
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO chat_languages (uuid, lang) VALUES (?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, lang);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save language: " + e.getMessage());
            }
        });
    }

    // Блокуючий виклик LibreTranslate-сумісного сервісу; при будь-якій помилці повертає оригінал
    public String translate(String text, String target) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("q", text);
            // "auto" asks the service to detect the source language, so only the target code needs
            // to be stored per player.
            body.addProperty("source", "auto");
            body.addProperty("target", target);
            body.addProperty("format", "text");
            // The endpoint is read from chat.translate-url on every call, so a changed value
            // applies after the config is reloaded.
            HttpRequest request = HttpRequest.newBuilder(URI.create(
                    plugin.getConfig().getString("chat.translate-url", "http://localhost:5000/translate")))
                    .timeout(Duration.ofSeconds(3))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();
            HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString());
            // Any status other than 200 returns the untranslated text, so an unavailable service
            // leaves chat untranslated instead of dropping messages.
            if (response.statusCode() != 200) {
                return text;
            }
            // Expects a JSON object with a translatedText string. A missing field or a non-JSON
            // body throws, and the catch below turns that into the original text.
            return JsonParser.parseString(response.body()).getAsJsonObject().get("translatedText").getAsString();
        } catch (Exception e) {
            return text;
        }
    }
}
