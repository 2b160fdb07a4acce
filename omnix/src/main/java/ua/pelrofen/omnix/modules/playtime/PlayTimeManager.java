/*
 * Tracks seconds played per player in memory, persists them to the playtime table and runs reward
 * commands at exact playtime thresholds. loadPlayer seeds a player's counter from the database.
 * startTracker then adds one second per online loaded player every second and checks the reward
 * list. It also saves all counters every five minutes. Database work runs off the main thread
 * through CompletableFuture, while the counting runs on the server thread, so both collections are
 * thread-safe types.
 */
package ua.pelrofen.omnix.modules.playtime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;

public class PlayTimeManager {

    private final OmniX plugin;
    /**
     * Seconds played keyed by player UUID. An entry exists only after loadPlayer has finished, and
     * the tracker skips players without one.
     */
    private final Map<UUID, Long> playTimes = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so the tracker can iterate while loadRewards clears and refills the list on
     * another thread.
     */
    private final List<Reward> rewards = new CopyOnWriteArrayList<>();

    public static class Reward {
        public final int id;
        /**
         * Threshold in seconds, compared by exact equality with a player's counter.
         */
        public final long requiredTime;
        public final String command;

        public Reward(int id, long requiredTime, String command) {
            this.id = id;
            this.requiredTime = requiredTime;
            this.command = command;
        }
    }

    public PlayTimeManager(OmniX plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs blocking JDBC on the calling thread. The list is cleared before reading, so a failure
     * partway through leaves only the rows read so far.
     */
    public void loadRewards() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT * FROM playtime_rewards");
             ResultSet rs = stmt.executeQuery()) {

            rewards.clear();
            while (rs.next()) {
                rewards.add(new Reward(rs.getInt("id"), rs.getLong("required_time"), rs.getString("command")));
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load rewards: " + e.getMessage());
        }
    }

    /**
     * Inserts the reward off the main thread and then reloads the whole list, so the new row
     * appears with its database-assigned id.
     */
    public void addReward(long seconds, String command) {
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("INSERT INTO playtime_rewards (required_time, command) VALUES (?, ?)")) {
                stmt.setLong(1, seconds);
                stmt.setString(2, command);
                stmt.executeUpdate();
                loadRewards();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save reward: " + e.getMessage());
            }
        });
    }

    /**
     * A player with no stored row starts at 0, which also makes the tracker begin counting them.
     */
    public void loadPlayer(UUID uuid) {
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("SELECT time_played FROM playtime WHERE uuid = ?")) {
                stmt.setString(1, uuid.toString());
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next()) {
                        playTimes.put(uuid, rs.getLong("time_played"));
                    } else {
                        playTimes.put(uuid, 0L);
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load playtime: " + e.getMessage());
            }
        });
    }

    public void savePlayer(UUID uuid) {
        if (!playTimes.containsKey(uuid)) return;
        // The value is read now, before the async task, so the write stores the time as of this
        // call.
        long time = playTimes.get(uuid);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("REPLACE INTO playtime (uuid, time_played) VALUES (?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setLong(2, time);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save playtime: " + e.getMessage());
            }
        });
    }

    public long getPlayTime(UUID uuid) {
        return playTimes.getOrDefault(uuid, 0L);
    }

    public void startTracker() {
        // Runs on the main thread every 20 ticks, which is about one second, after a first delay
        // of 20 ticks.
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                UUID uuid = player.getUniqueId();
                if (!playTimes.containsKey(uuid)) continue;

                // Each run adds exactly one second per online player.
                long newTime = playTimes.get(uuid) + 1;
                playTimes.put(uuid, newTime);

                for (Reward reward : rewards) {
                    // Exact match: a reward with requiredTime 300 fires only on the tick where the
                    // counter goes from 299 to 300. A player already past 300 when the reward is
                    // added never receives it.
                    if (reward.requiredTime == newTime) {
                        // %player% in the stored command is replaced with the player's name before
                        // the console runs it.
                        String cmd = reward.command.replace("%player%", player.getName());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                        // Integer division gives whole minutes, for example 300 / 60 = 5.
                        player.sendMessage("§aВи отримали нагороду за " + (newTime / 60) + " хвилин гри на сервері!");
                    }
                }
            }
        }, 20L, 20L);

        // Runs every 6000 ticks, which is five minutes at 20 ticks per second, and saves every
        // cached entry. Each savePlayer call starts its own async write.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, () -> {
            for (UUID uuid : playTimes.keySet()) {
                savePlayer(uuid);
            }
        }, 6000L, 6000L);
    }
}
