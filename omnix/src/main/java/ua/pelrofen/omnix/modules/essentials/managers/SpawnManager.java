/*
 * Holds the server spawn point in memory. It is loaded from row 1 of the spawn table at
 * construction and written back to that row whenever it changes. getSpawn falls back to the first
 * world's own spawn location when nothing has been stored.
 */
package ua.pelrofen.omnix.modules.essentials.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.database.DatabaseManager;

public class SpawnManager {

    private final OmniX plugin;
    private Location spawn;

    public SpawnManager(OmniX plugin) {
        this.plugin = plugin;
        // Loads synchronously in the constructor, so the database must already be connected. A
        // failure is logged and leaves spawn null, which sends getSpawn to the fallback.
        try (Connection conn = plugin.getDatabaseManager().getConnection();
                PreparedStatement stmt = conn.prepareStatement("SELECT * FROM spawn WHERE id = 1");
                ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                spawn = DatabaseManager.readLocation(rs);
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load spawn: " + e.getMessage());
        }
    }

    public void setSpawn(Location location) {
        // Memory changes first, so getSpawn returns the new point at once, before the background
        // write finishes.
        spawn = location;
        CompletableFuture.runAsync(() -> {
            // The fixed id 1 with REPLACE keeps at most one spawn row.
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO spawn (id, world, x, y, z, yaw, pitch) VALUES (1, ?, ?, ?, ?, ?, ?)")) {
                DatabaseManager.writeLocation(stmt, 1, location);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save spawn: " + e.getMessage());
            }
        });
    }

    public Location getSpawn() {
        return spawn != null ? spawn : Bukkit.getWorlds().get(0).getSpawnLocation();
    }
}
