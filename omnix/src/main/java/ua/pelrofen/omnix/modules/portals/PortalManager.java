/*
 * Keeps an in-memory cache of portals keyed by name and mirrors it to the portals table.
 * loadPortals fills the cache from the database, rebuilding each region and, when possible, a
 * destination Location. savePortal and deletePortal change the cache at once and write the
 * database change in an async task. Callers read portals from the cache only.
 */
package ua.pelrofen.omnix.modules.portals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;

public class PortalManager {

    private final OmniX plugin;
    /**
     * Plain HashMap, filled by loadPortals and changed by savePortal and deletePortal.
     */
    private final Map<String, Portal> portals = new HashMap<>();

    public PortalManager(OmniX plugin) {
        this.plugin = plugin;
    }

    /**
     * Blocking JDBC on the calling thread. Rows are added or overwrite same-name entries; the map
     * is not cleared first.
     */
    public void loadPortals() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT * FROM portals");
             ResultSet rs = stmt.executeQuery()) {

            while (rs.next()) {
                String name = rs.getString("name");
                String world = rs.getString("world");
                double minX = rs.getDouble("min_x");
                double minY = rs.getDouble("min_y");
                double minZ = rs.getDouble("min_z");
                double maxX = rs.getDouble("max_x");
                double maxY = rs.getDouble("max_y");
                double maxZ = rs.getDouble("max_z");

                Portal portal = new Portal(name, world, minX, minY, minZ, maxX, maxY, maxZ);

                String destWorld = rs.getString("dest_world");
                // The destination is set only when dest_world is non-null and that world is
                // currently loaded. Otherwise the portal is kept with no destination.
                if (destWorld != null && Bukkit.getWorld(destWorld) != null) {
                    Location dest = new Location(
                            Bukkit.getWorld(destWorld),
                            rs.getDouble("dest_x"),
                            rs.getDouble("dest_y"),
                            rs.getDouble("dest_z"),
                            rs.getFloat("dest_yaw"),
                            rs.getFloat("dest_pitch")
                    );
                    portal.setDestination(dest);
                }

                // The command is stored as read and may be null.
                portal.setCommand(rs.getString("command"));
                portals.put(name, portal);
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load portals: " + e.getMessage());
        }
    }

    public void savePortal(Portal portal) {
        // The cache is updated before the async write, so lookups see the portal at once even if
        // the write later fails.
        portals.put(portal.getName(), portal);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement(
                         "REPLACE INTO portals (name, world, min_x, min_y, min_z, max_x, max_y, max_z, dest_world, dest_x, dest_y, dest_z, dest_yaw, dest_pitch, command) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {

                stmt.setString(1, portal.getName());
                stmt.setString(2, portal.getWorld());
                stmt.setDouble(3, portal.getBox().getMinX());
                stmt.setDouble(4, portal.getBox().getMinY());
                stmt.setDouble(5, portal.getBox().getMinZ());
                stmt.setDouble(6, portal.getBox().getMaxX());
                stmt.setDouble(7, portal.getBox().getMaxY());
                stmt.setDouble(8, portal.getBox().getMaxZ());

                // With no destination, columns 9 to 14 are written as SQL NULL. A null dest_world
                // makes loadPortals leave the destination unset on the next load.
                if (portal.getDestination() != null) {
                    stmt.setString(9, portal.getDestination().getWorld().getName());
                    stmt.setDouble(10, portal.getDestination().getX());
                    stmt.setDouble(11, portal.getDestination().getY());
                    stmt.setDouble(12, portal.getDestination().getZ());
                    stmt.setFloat(13, portal.getDestination().getYaw());
                    stmt.setFloat(14, portal.getDestination().getPitch());
                } else {
                    stmt.setNull(9, Types.VARCHAR);
                    stmt.setNull(10, Types.DOUBLE);
                    stmt.setNull(11, Types.DOUBLE);
                    stmt.setNull(12, Types.DOUBLE);
                    stmt.setNull(13, Types.FLOAT);
                    stmt.setNull(14, Types.FLOAT);
                }

                stmt.setString(15, portal.getCommand());
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save portal: " + e.getMessage());
            }
        });
    }

    public void deletePortal(String name) {
        // Removed from the cache first; the database delete runs asynchronously afterwards.
        portals.remove(name);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("DELETE FROM portals WHERE name = ?")) {
                stmt.setString(1, name);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to delete portal: " + e.getMessage());
            }
        });
    }

    public Portal getPortal(String name) {
        return portals.get(name);
    }

    /**
     * Returns the live cache map itself, so changes through it affect every caller.
     */
    public Map<String, Portal> getPortals() {
        return portals;
    }
}
