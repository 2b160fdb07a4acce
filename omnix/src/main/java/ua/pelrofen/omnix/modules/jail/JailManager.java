/*
 * Keeps jail locations and jailed players in memory and mirrors changes to the jails and
 * jailed_players tables. loadJails reads both tables synchronously into the maps. Later calls
 * change the maps at once and write to the database in the background, so the getters see a change
 * before it is stored. Jail and release writes are chained on one future, so they reach the
 * database in call order.
 */
package ua.pelrofen.omnix.modules.jail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.database.DatabaseManager;

public class JailManager {

    private final OmniX plugin;
    /**
     * Maps jail name to location and holds only jails whose world was loaded when they were read.
     */
    private final Map<String, Location> jails = new ConcurrentHashMap<>();
    /**
     * Maps player UUID to sentence; releaseTime is epoch milliseconds or -1 for no end.
     */
    private final Map<UUID, JailedPlayer> jailed = new ConcurrentHashMap<>();
    private CompletableFuture<Void> jailWrites = CompletableFuture.completedFuture(null); // ув'язнення і звільнення пишуться по черзі

    /**
     * Records which jail a player is held in and when the sentence ends.
     */
    public static class JailedPlayer {
        public final String jailName;
        public final long releaseTime;

        public JailedPlayer(String jailName, long releaseTime) {
            this.jailName = jailName;
            this.releaseTime = releaseTime;
        }
    }

    public JailManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadJails() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement jailStmt = conn.prepareStatement("SELECT * FROM jails");
             ResultSet rs = jailStmt.executeQuery();
             PreparedStatement playerStmt = conn.prepareStatement("SELECT * FROM jailed_players");
             ResultSet players = playerStmt.executeQuery()) {
            // The maps are cleared only after both queries have run, so a query that fails before
            // any row is read leaves the previous contents in place.
            jails.clear();
            while (rs.next()) {
                Location loc = DatabaseManager.readLocation(rs);
                // A jail whose world is not loaded is skipped, so getJail returns null for that
                // name.
                if (loc.getWorld() == null) continue;
                jails.put(rs.getString("name"), loc);
            }
            jailed.clear();
            while (players.next()) {
                // Jailed entries are kept even when their jail was skipped above.
                jailed.put(UUID.fromString(players.getString("uuid")),
                        new JailedPlayer(players.getString("jail"), players.getLong("release_time")));
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load jails: " + e.getMessage());
        }
    }

    public void setJail(String name, Location loc) {
        // The map is updated first. This REPLACE is not chained with jailWrites, so it can run in
        // any order relative to those writes.
        jails.put(name, loc);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement(
                         "REPLACE INTO jails (name, world, x, y, z, yaw, pitch) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                stmt.setString(1, name);
                // writeLocation fills the columns from parameter 2 onward, in the order world, x,
                // y, z, yaw, pitch.
                DatabaseManager.writeLocation(stmt, 2, loc);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save jail: " + e.getMessage());
            }
        });
    }

    public Location getJail(String name) {
        return jails.get(name);
    }

    public void jailPlayer(UUID uuid, String jailName, long seconds) {
        // An input of -1 seconds means no release time; otherwise, for example, 60 seconds becomes
        // now plus 60000 ms.
        long releaseTime = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
        jailed.put(uuid, new JailedPlayer(jailName, releaseTime));
        // Each write waits for the previous one. Every write catches its own exceptions, so no
        // stage fails and the chain keeps running after a database error.
        jailWrites = jailWrites.thenRunAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement(
                         "REPLACE INTO jailed_players (uuid, jail, release_time) VALUES (?, ?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, jailName);
                stmt.setLong(3, releaseTime);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to jail player: " + e.getMessage());
            }
        });
    }

    public void unJail(UUID uuid) {
        // The player leaves the map at once; the DELETE runs after any jail write queued earlier.
        jailed.remove(uuid);
        jailWrites = jailWrites.thenRunAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("DELETE FROM jailed_players WHERE uuid = ?")) {
                stmt.setString(1, uuid.toString());
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to unjail player: " + e.getMessage());
            }
        });
    }

    public JailedPlayer getJailedPlayer(UUID uuid) {
        // Null when the player is not jailed; the release time is not checked here.
        return jailed.get(uuid);
    }
}
