/*
 * Holds the in-memory holograms keyed by id and mirrors changes into the holograms database table.
 * Create and delete update the map and spawn or despawn the hologram at once on the calling
 * thread, while their SQL writes run in the background, so the map can be ahead of the table.
 * loadAll reads the table back on the calling thread, rebuilds each hologram and schedules its
 * spawn. despawnAll removes holograms from the world but keeps the map entries and the stored
 * rows.
 */
package ua.pelrofen.omnix.modules.holograms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;

public class HologramManager {
    private final OmniX plugin;
    private final Map<String, Hologram> holograms = new HashMap<>();

    public HologramManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void createHologram(String id, Location location, List<String> lines) {
        Hologram holo = new Hologram(id, location, lines);
        holograms.put(id, holo);
        holo.spawn();
        saveHologram(holo);
    }

    public void deleteHologram(String id) {
        Hologram holo = holograms.remove(id);
        if (holo != null) {
            holo.despawn();
            // The row is deleted in the background and a failure is only logged, so the stored row
            // can survive and return on the next loadAll.
            CompletableFuture.runAsync(() -> {
                try (Connection conn = plugin.getDatabaseManager().getConnection();
                     PreparedStatement stmt = conn.prepareStatement("DELETE FROM holograms WHERE id = ?")) {
                    stmt.setString(1, id);
                    stmt.executeUpdate();
                } catch (Exception e) {
                    plugin.getLogger().severe("Failed to delete hologram: " + e.getMessage());
                }
            });
        }
    }

    public Hologram getHologram(String id) { return holograms.get(id); }
    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Hologram> getHolograms() { return holograms; }

    public void saveHologram(Hologram holo) {
        // REPLACE INTO overwrites any row with the same id, so this one call serves both the first
        // save and later edits.
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement(
                         "REPLACE INTO holograms (id, world, x, y, z, lines) VALUES (?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, holo.getId());
                stmt.setString(2, holo.getLocation().getWorld().getName());
                stmt.setDouble(3, holo.getLocation().getX());
                stmt.setDouble(4, holo.getLocation().getY());
                stmt.setDouble(5, holo.getLocation().getZ());
                // Lines are joined with newlines and split on them in loadAll; for example, lines
                // "A" and "B" are stored as "A\nB", and an empty list becomes an empty string.
                stmt.setString(6, String.join("\n", holo.getLines()));
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save hologram: " + e.getMessage());
            }
        });
    }

    public void loadAll() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT * FROM holograms");
             ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                String id = rs.getString("id");
                String worldName = rs.getString("world");
                double x = rs.getDouble("x");
                double y = rs.getDouble("y");
                double z = rs.getDouble("z");

                // Rows whose world is not loaded are skipped but stay in the table.
                if (Bukkit.getWorld(worldName) == null) continue;
                Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);

                String linesRaw = rs.getString("lines");
                List<String> lines = new ArrayList<>();
                // An empty string means no lines, because splitting "" would give one empty line.
                if (!linesRaw.isEmpty()) {
                    lines.addAll(Arrays.asList(linesRaw.split("\n")));
                }

                Hologram holo = new Hologram(id, loc, lines);
                holograms.put(id, holo);
                // Спавн виконується окремою задачею на головному потоці
                Bukkit.getScheduler().runTask(plugin, holo::spawn);
            }
            // The count is the whole map size, so it also includes holograms that were in the map
            // before this call.
            plugin.getLogger().info("Loaded " + holograms.size() + " holograms.");
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load holograms: " + e.getMessage());
        }
    }

    public void despawnAll() {
        for (Hologram holo : holograms.values()) {
            holo.despawn();
        }
    }
}
