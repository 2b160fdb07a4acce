/*
 * Holds two maps: block templates by id, kept only in memory, and placed blocks keyed by a
 * world,x,y,z string, mirrored in the placed_blocks table. The constructor creates the table and
 * loads every row in an async task, so lookups just after startup can miss blocks until that load
 * finishes. Placing and removing change the map at once and write to the database in a later async
 * task. Database errors are logged or printed, and the map keeps its change.
 */
package ua.pelrofen.omnix.modules.blocks.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.blocks.api.CustomBlock;

public class CustomBlockManager {
    private final OmniX plugin;
    /**
     * Templates live only in this map and nothing here saves or loads them, so a placed id
     * resolves to null until its template is registered again.
     */
    private final Map<String, CustomBlock> registeredBlocks = new HashMap<>();
    /**
     * Concurrent because the async load task writes to it while event handlers read it.
     */
    private final Map<String, String> placedBlocks = new ConcurrentHashMap<>(); // Location String -> Block ID

    public CustomBlockManager(OmniX plugin) {
        this.plugin = plugin;
        initTable();
    }

    private void initTable() {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection()) {
                String sql = "CREATE TABLE IF NOT EXISTS placed_blocks (" +
                        "location VARCHAR(255) PRIMARY KEY, " +
                        "block_id VARCHAR(100) NOT NULL)";
                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    stmt.executeUpdate();
                }
                
                // Завантажуємо всі блоки
                try (PreparedStatement stmt = conn.prepareStatement("SELECT * FROM placed_blocks");
                     ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        placedBlocks.put(rs.getString("location"), rs.getString("block_id"));
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Error initializing placed_blocks table: " + e.getMessage());
            }
        });
    }

    public void registerBlock(CustomBlock block) {
        registeredBlocks.put(block.getId(), block);
    }

    public CustomBlock getBlockTemplate(String id) {
        return registeredBlocks.get(id);
    }

    public Map<String, CustomBlock> getRegisteredBlocks() {
        return registeredBlocks;
    }

    /**
     * Uses block coordinates, so every point inside one block gives the same key, for example
     * world,10,64,-3.
     */
    private String locToString(Location loc) {
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    public CustomBlock getBlockAt(Location loc) {
        String id = placedBlocks.get(locToString(loc));
        if (id != null) {
            // An id with no registered template reads as no custom block.
            return registeredBlocks.get(id);
        }
        return null;
    }

    public void placeBlock(Location loc, CustomBlock block) {
        String locStr = locToString(loc);
        placedBlocks.put(locStr, block.getId());
        
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection()) {
                // INSERT OR REPLACE overwrites any earlier record at the same location, the same
                // way put does on the map.
                String sql = "INSERT OR REPLACE INTO placed_blocks (location, block_id) VALUES (?, ?)";
                try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                    stmt.setString(1, locStr);
                    stmt.setString(2, block.getId());
                    stmt.executeUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void removeBlock(Location loc) {
        String locStr = locToString(loc);
        // The delete runs only when the map held the location, so breaking an ordinary block
        // causes no database work.
        if (placedBlocks.remove(locStr) != null) {
            plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
                try (Connection conn = plugin.getDatabaseManager().getConnection()) {
                    String sql = "DELETE FROM placed_blocks WHERE location = ?";
                    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                        stmt.setString(1, locStr);
                        stmt.executeUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
