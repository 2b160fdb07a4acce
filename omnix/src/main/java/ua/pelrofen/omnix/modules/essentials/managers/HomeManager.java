package ua.pelrofen.omnix.modules.essentials.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;

public class HomeManager {

    private final OmniX plugin;

    public HomeManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public CompletableFuture<Location> getHome(UUID uuid, String name) {
        return CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement("SELECT * FROM homes WHERE uuid = ? AND name = ?")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, name);
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        return new Location(Bukkit.getWorld(rs.getString("world")), rs.getDouble("x"), rs.getDouble("y"),
                                rs.getDouble("z"), rs.getFloat("yaw"), rs.getFloat("pitch"));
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
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO homes (uuid, name, world, x, y, z, yaw, pitch) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, name);
                stmt.setString(3, location.getWorld().getName());
                stmt.setDouble(4, location.getX());
                stmt.setDouble(5, location.getY());
                stmt.setDouble(6, location.getZ());
                stmt.setFloat(7, location.getYaw());
                stmt.setFloat(8, location.getPitch());
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save home: " + e.getMessage());
            }
        });
    }
}
