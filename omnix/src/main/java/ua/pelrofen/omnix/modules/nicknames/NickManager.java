/*
 * Sets and restores custom display names. setNickname applies the name at once on the calling
 * thread, then writes or deletes the player's row in the nicknames table on a background thread.
 * loadPlayer reads that row in the background and applies the stored name on the main thread
 * through the scheduler. A null nick means reset: the real name is shown and the row is deleted.
 */
package ua.pelrofen.omnix.modules.nicknames;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;

public class NickManager {

    private final OmniX plugin;

    public NickManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void setNickname(Player player, String nick) {
        apply(player, nick);
        UUID uuid = player.getUniqueId();
        // The background task uses only uuid and nick, never the Player object.
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(nick == null
                            ? "DELETE FROM nicknames WHERE uuid = ?"
                            : "REPLACE INTO nicknames (uuid, nickname) VALUES (?, ?)")) {
                stmt.setString(1, uuid.toString());
                // The DELETE statement has one parameter and the REPLACE statement has two, so the
                // second is bound only when a nick is given.
                if (nick != null) {
                    stmt.setString(2, nick);
                }
                stmt.executeUpdate();
            } catch (Exception e) {
                // A failed write is only logged. The name already applied stays on the player, but
                // it will not be restored by loadPlayer next time.
                plugin.getLogger().severe("Failed to save nickname: " + e.getMessage());
            }
        });
    }

    public void loadPlayer(Player player) {
        String uuid = player.getUniqueId().toString();
        CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT nickname FROM nicknames WHERE uuid = ?")) {
                stmt.setString(1, uuid);
                try (ResultSet rs = stmt.executeQuery()) {
                    // No row gives null, which leaves the player's name untouched below.
                    return rs.next() ? rs.getString("nickname") : null;
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load nickname: " + e.getMessage());
                return null;
            }
        }).thenAccept(nick -> {
            if (nick != null) {
                // Display names are changed on the main thread via runTask. The isOnline check
                // skips players who left while the query ran.
                Bukkit.getScheduler().runTask(plugin, () -> {
                    if (player.isOnline()) {
                        apply(player, nick);
                    }
                });
            }
        });
    }

    private void apply(Player player, String nick) {
        // Null falls back to the account name, which undoes any nickname.
        String name = nick == null ? player.getName() : nick;
        player.setDisplayName(name);
        player.setPlayerListName(name);
    }
}
