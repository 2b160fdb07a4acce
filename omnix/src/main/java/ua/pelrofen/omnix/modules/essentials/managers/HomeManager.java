/*
 * Reads and writes named player homes in the homes table, one row per uuid and name pair. getHome
 * returns a future that completes on a background thread with the stored location. It completes
 * with null when the home is missing or the query fails. setHome inserts or overwrites in the
 * background and reports nothing back. Work chained onto the future runs on that background
 * thread, not the server thread.
 */
package ua.pelrofen.omnix.modules.essentials.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.database.DatabaseManager;

public class HomeManager {

    private final OmniX plugin;

    public HomeManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public CompletableFuture<Location> getHome(UUID uuid, String name) {
        // A missing row and a failed query both end in null, so callers can't tell them apart.
        return CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT * FROM homes WHERE uuid = ? AND name = ?")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, name);
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        return DatabaseManager.readLocation(rs);
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load home: " + e.getMessage());
            }
            return null;
        });
    }

    public void setHome(UUID uuid, String name, Location location) {
        CompletableFuture.runAsync(() -> {
            // REPLACE on the (uuid, name) key overwrites an existing home of the same name.
            // writeLocation fills parameters 3 through 8.
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO homes (uuid, name, world, x, y, z, yaw, pitch) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, name);
                DatabaseManager.writeLocation(stmt, 3, location);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save home: " + e.getMessage());
            }
        });
    }
}
