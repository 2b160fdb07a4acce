/*
 * Keeps warps in a concurrent in-memory map keyed by name and mirrors it to the warps table.
 * loadWarps queries the table on the calling thread and refills the map. setWarp and deleteWarp
 * change the map first, so lookups see the change at once, then write to the database on a
 * background thread. Lookups read only the map.
 */
package ua.pelrofen.omnix.modules.warps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.database.DatabaseManager;

public class WarpManager {

    private final OmniX plugin;
    private final Map<String, Location> warps = new ConcurrentHashMap<>();

    public WarpManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadWarps() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT * FROM warps");
             ResultSet rs = stmt.executeQuery()) {
            // Clearing happens only after the query has run, so a connection failure keeps the
            // previous warps.
            warps.clear();
            while (rs.next()) {
                Location loc = DatabaseManager.readLocation(rs);
                // Warps whose world is not loaded are skipped and do not appear in the map.
                if (loc.getWorld() == null) continue;
                warps.put(rs.getString("name"), loc);
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load warps: " + e.getMessage());
        }
    }

    public void setWarp(String name, Location loc) {
        warps.put(name, loc);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement(
                         "REPLACE INTO warps (name, world, x, y, z, yaw, pitch) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, name);
                // The location fills parameters 2 onward, matching world, x, y, z, yaw and pitch
                // in the statement.
                DatabaseManager.writeLocation(stmt, 2, loc);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save warp: " + e.getMessage());
            }
        });
    }

    public void deleteWarp(String name) {
        warps.remove(name);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("DELETE FROM warps WHERE name = ?")) {
                stmt.setString(1, name);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to delete warp: " + e.getMessage());
            }
        });
    }

    public Location getWarp(String name) {
        return warps.get(name);
    }

    public Map<String, Location> getWarps() {
        // This is the live map. Changes made through it are not written to the database.
        return warps;
    }
}
