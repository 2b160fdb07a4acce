/*
 * Holds bans and mutes in memory, loaded from a punishments table, plus in-memory toggles for
 * vanish, social spy, command spy and cuffs. Ban, unban, mute, unmute and warn update the maps
 * first. Each then queues the matching database write on one chained future, so writes land in
 * call order. The toggle sets are never stored, so each new instance starts with them empty.
 */
package ua.pelrofen.omnix.modules.moderation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;

public class ModerationManager {

    /**
     * Holds one punishment; its fields are final, and the same object is shared by the cache and
     * the queued write.
     */
    public static class Punishment {
        public final String reason;
        public final String admin;
        public final long expireTime; // epoch millis, -1 = назавжди

        public Punishment(String reason, String admin, long expireTime) {
            this.reason = reason;
            this.admin = admin;
            this.expireTime = expireTime;
        }
    }

    private final OmniX plugin;
    /**
     * Keyed by player UUID, so a player has at most one ban and one mute in memory; a new one
     * replaces the old.
     */
    private final Map<UUID, Punishment> bans = new ConcurrentHashMap<>();
    private final Map<UUID, Punishment> mutes = new ConcurrentHashMap<>();
    private final Set<UUID> vanished = ConcurrentHashMap.newKeySet();
    private final Set<UUID> socialSpies = ConcurrentHashMap.newKeySet();
    private final Set<UUID> commandSpies = ConcurrentHashMap.newKeySet();
    private final Set<UUID> cuffed = ConcurrentHashMap.newKeySet();
    private CompletableFuture<Void> writes = CompletableFuture.completedFuture(null); // покарання пишуться в БД по черзі

    public ModerationManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadPunishments() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
                PreparedStatement stmt = conn.prepareStatement(
                        "SELECT * FROM punishments WHERE type IN ('BAN', 'MUTE')");
                ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                // expire_time is read as stored, including -1. Any row whose type is not BAN goes
                // to mutes; the query selects only BAN and MUTE, so WARN rows are never loaded.
                Punishment p = new Punishment(rs.getString("reason"), rs.getString("admin"), rs.getLong("expire_time"));
                (rs.getString("type").equals("BAN") ? bans : mutes).put(UUID.fromString(rs.getString("uuid")), p);
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load punishments: " + e.getMessage());
        }
    }

    public void ban(UUID uuid, String reason, String admin, long expireTime) {
        Punishment p = new Punishment(reason, admin, expireTime);
        bans.put(uuid, p);
        save(uuid, "BAN", p);
        // The kick is scheduled on the main server thread, so ban can be called from any thread;
        // the target is looked up when the task runs.
        Bukkit.getScheduler().runTask(plugin, () -> {
            Player target = Bukkit.getPlayer(uuid);
            if (target != null) {
                target.kickPlayer("§cВи забанені на цьому сервері!\n§7Причина: §f" + reason + "\n§7Адмін: §f" + admin);
            }
        });
    }

    public void unban(UUID uuid) {
        bans.remove(uuid);
        // Passing null makes save only delete the BAN row.
        save(uuid, "BAN", null);
    }

    public void mute(UUID uuid, String reason, String admin, long expireTime) {
        Punishment p = new Punishment(reason, admin, expireTime);
        mutes.put(uuid, p);
        save(uuid, "MUTE", p);
    }

    public void unmute(UUID uuid) {
        mutes.remove(uuid);
        save(uuid, "MUTE", null);
    }

    public void warn(UUID uuid, String reason, String admin) {
        // Warnings are stored with -1 as their expiry and are not cached; the message is sent only
        // if the player is online.
        save(uuid, "WARN", new Punishment(reason, admin, -1L));
        Player target = Bukkit.getPlayer(uuid);
        if (target != null) {
            target.sendMessage("§cВи отримали попередження!\n§7Причина: §f" + reason + "\n§7Адмін: §f" + admin);
        }
    }

    // Прострочені покарання повертаються як є: слухач порівнює expireTime і знімає їх
    public Punishment getBan(UUID uuid) {
        return bans.get(uuid);
    }

    public Punishment getMute(UUID uuid) {
        return mutes.get(uuid);
    }

    /**
     * synchronized so that reading writes and storing the extended chain happen as one step, with
     * no two callers appending to the same tail.
     */
    private synchronized void save(UUID uuid, String type, Punishment p) {
        // Every task catches its own exceptions, so the chain never completes exceptionally and
        // later writes still run.
        writes = writes.thenRunAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection()) {
                // BAN and MUTE first delete the earlier row of their type, which keeps one row per
                // player and type. Warnings are only inserted, so they accumulate. For example, a
                // ban followed by an unban queues delete plus insert, then delete, leaving no BAN
                // row.
                if (!type.equals("WARN")) {
                    try (PreparedStatement del = conn.prepareStatement(
                            "DELETE FROM punishments WHERE uuid = ? AND type = ?")) {
                        del.setString(1, uuid.toString());
                        del.setString(2, type);
                        del.executeUpdate();
                    }
                }
                if (p != null) {
                    try (PreparedStatement stmt = conn.prepareStatement(
                            "INSERT INTO punishments (uuid, type, reason, admin, expire_time) VALUES (?, ?, ?, ?, ?)")) {
                        stmt.setString(1, uuid.toString());
                        stmt.setString(2, type);
                        stmt.setString(3, p.reason);
                        stmt.setString(4, p.admin);
                        stmt.setLong(5, p.expireTime);
                        stmt.executeUpdate();
                    }
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save punishment: " + e.getMessage());
            }
        });
    }

    public void toggleVanish(Player player) {
        toggle(vanished, player.getUniqueId());
        // Read after the toggle, so true means the player has just been vanished.
        boolean hide = vanished.contains(player.getUniqueId());
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) {
                continue;
            }
            if (!hide) {
                other.showPlayer(plugin, player);
            } else if (!other.hasPermission("omnix.vanish.see")) {
                other.hidePlayer(plugin, player);
            }
        }
        player.sendMessage("§aVanish: " + (hide ? "УВІМКНЕНО" : "ВИМКНЕНО"));
    }

    public Set<UUID> getVanishedPlayers() {
        // Returns the live set itself.
        return vanished;
    }

    public void toggleSocialSpy(UUID uuid) {
        toggle(socialSpies, uuid);
    }

    public boolean hasSocialSpy(UUID uuid) {
        return socialSpies.contains(uuid);
    }

    public void toggleCommandSpy(UUID uuid) {
        toggle(commandSpies, uuid);
    }

    public boolean hasCommandSpy(UUID uuid) {
        return commandSpies.contains(uuid);
    }

    public Set<UUID> getCommandSpies() {
        return commandSpies;
    }

    public void toggleCuff(UUID uuid) {
        toggle(cuffed, uuid);
    }

    public boolean isCuffed(UUID uuid) {
        return cuffed.contains(uuid);
    }

    private void toggle(Set<UUID> set, UUID uuid) {
        // remove returns false when the UUID is absent, so one call flips membership: absent
        // becomes present and present becomes absent.
        if (!set.remove(uuid)) {
            set.add(uuid);
        }
    }
}
