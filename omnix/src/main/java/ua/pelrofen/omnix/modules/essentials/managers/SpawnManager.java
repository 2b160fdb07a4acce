package ua.pelrofen.omnix.modules.essentials.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;

public class SpawnManager {

    private final OmniX plugin;
    private Location spawn;

    public SpawnManager(OmniX plugin) {
        this.plugin = plugin;
        try (Connection conn = plugin.getDatabaseManager().getConnection();
                PreparedStatement stmt = conn.prepareStatement("SELECT * FROM spawn WHERE id = 1");
                ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                spawn = new Location(Bukkit.getWorld(rs.getString("world")), rs.getDouble("x"), rs.getDouble("y"),
                        rs.getDouble("z"), rs.getFloat("yaw"), rs.getFloat("pitch"));
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load spawn: " + e.getMessage());
        }
    }

    public void setSpawn(Location location) {
        spawn = location;
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                    PreparedStatement stmt = conn.prepareStatement(
                            "REPLACE INTO spawn (id, world, x, y, z, yaw, pitch) VALUES (1, ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, location.getWorld().getName());
                stmt.setDouble(2, location.getX());
                stmt.setDouble(3, location.getY());
                stmt.setDouble(4, location.getZ());
                stmt.setFloat(5, location.getYaw());
                stmt.setFloat(6, location.getPitch());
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
