/*
 * Stores kits in memory and in a kits table, and hands them out with per-player cooldowns kept in
 * kit_cooldowns. claimKit reads the last-use time asynchronously and checks the cooldown. It then
 * gives the items on the main server thread and records the new time. The claiming set blocks a
 * second claim of the same kit by the same player until that record is written. Items are stored
 * as comma-joined Base64 of each stack's serialized bytes, with empty slots kept in place.
 */
package ua.pelrofen.omnix.modules.kits;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.pelrofen.omnix.OmniX;

public class KitManager {

    private final OmniX plugin;
    /**
     * Maps kit name to kit; filled by loadKits and kept in step by saveKit and deleteKit.
     */
    private final Map<String, Kit> kits = new ConcurrentHashMap<>();
    private final Set<String> claiming = ConcurrentHashMap.newKeySet(); // "uuid:набір", поки видача не записана

    public KitManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadKits() {
        try (Connection conn = plugin.getDatabaseManager().getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT * FROM kits");
             ResultSet rs = stmt.executeQuery()) {
            // The map is cleared only after the query has run, so a query that fails before that
            // point leaves the old kits.
            kits.clear();
            while (rs.next()) {
                String name = rs.getString("name");
                kits.put(name, new Kit(name, rs.getInt("cooldown"), decode(rs.getString("items"))));
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to load kits: " + e.getMessage());
        }
    }

    public Kit getKit(String name) {
        return kits.get(name);
    }

    public Map<String, Kit> getKits() {
        // Returns the live map itself, so changes made through it are not written to the database.
        return kits;
    }

    public void saveKit(Kit kit) {
        kits.put(kit.getName(), kit);
        // The items are encoded on the calling thread before the async write, so the stored items
        // are those present at this call.
        String items = encode(kit.getItems());
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("REPLACE INTO kits (name, cooldown, items) VALUES (?, ?, ?)")) {
                stmt.setString(1, kit.getName());
                stmt.setInt(2, kit.getCooldown());
                stmt.setString(3, items);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save kit: " + e.getMessage());
            }
        });
    }

    public void deleteKit(String name) {
        kits.remove(name);
        CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("DELETE FROM kits WHERE name = ?")) {
                stmt.setString(1, name);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to delete kit: " + e.getMessage());
            }
        });
    }

    // Час останнього отримання набору в секундах (0 - ніколи)
    public CompletableFuture<Long> getLastUsed(UUID uuid, String kitName) {
        return CompletableFuture.supplyAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("SELECT last_used FROM kit_cooldowns WHERE uuid = ? AND kit = ?")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, kitName);
                try (ResultSet rs = stmt.executeQuery()) {
                    // A missing row and a query error both give 0, so either case lets the player
                    // claim at once.
                    return rs.next() ? rs.getLong("last_used") : 0L;
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load kit cooldown: " + e.getMessage());
                return 0L;
            }
        });
    }

    public CompletableFuture<Void> setLastUsed(UUID uuid, String kitName, long time) {
        return CompletableFuture.runAsync(() -> {
            try (Connection conn = plugin.getDatabaseManager().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("REPLACE INTO kit_cooldowns (uuid, kit, last_used) VALUES (?, ?, ?)")) {
                stmt.setString(1, uuid.toString());
                stmt.setString(2, kitName);
                stmt.setLong(3, time);
                stmt.executeUpdate();
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to save kit cooldown: " + e.getMessage());
            }
        });
    }

    // Видача набору з перевіркою кулдауну (GUI та /kit <назва>)
    public void claimKit(Player player, Kit kit) {
        // Повторний клік до запису часу попередньої видачі нічого не дає
        String key = player.getUniqueId() + ":" + kit.getName();
        // add returns false while the same player-and-kit key is still pending, and the call then
        // returns without a message.
        if (!claiming.add(key)) return;
        // Асинхронно отримуємо час останнього використання, щоб перевірити кулдаун
        getLastUsed(player.getUniqueId(), kit.getName()).thenAccept(lastUsed -> {
            long now = System.currentTimeMillis() / 1000;
            // Gives the seconds still to wait. For example, last use 1000, cooldown 300 and now
            // 1200 give 100, so the claim is refused with "100 sec."; at now 1300 the result is 0
            // and the kit is given.
            long timeLeft = (lastUsed + kit.getCooldown()) - now;

            // The bypass permission skips the wait. On refusal the key is released at once so the
            // player can try again.
            if (timeLeft > 0 && !player.hasPermission("omnix.kit.bypass")) {
                claiming.remove(key);
                player.sendMessage("§cВам потрібно зачекати ще " + timeLeft + " сек.");
            } else {
                // Повертаємось в головний потік для видачі предметів
                plugin.getServer().getScheduler().runTask(plugin, () -> {
                    giveKit(player, kit);
                    // The key is released only after the new time is stored, so a click in between
                    // still finds the key and is ignored. The stored time is the same now used in
                    // the check.
                    setLastUsed(player.getUniqueId(), kit.getName(), now).thenRun(() -> claiming.remove(key));
                    player.sendMessage("§aВи отримали набір " + kit.getName() + "!");
                });
            }
        });
    }

    public void giveKit(Player player, Kit kit) {
        // Null slots are skipped; each stack is cloned, so the kit's own stacks never go into the
        // inventory.
        for (ItemStack item : kit.getItems()) {
            // Що не вмістилося в інвентар, падає біля гравця
            if (item != null) player.getInventory().addItem(item.clone()).values()
                    .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        }
    }

    // Порожні слоти зберігаються як порожні рядки
    private String encode(ItemStack[] items) {
        // Each slot becomes one field: [sword, null, apple] gives "X,,Y", where X and Y are Base64
        // text. Base64 never contains a comma, so the joined text can be split again.
        return Arrays.stream(items)
                .map(item -> item == null || item.getType() == Material.AIR ? ""
                        : Base64.getEncoder().encodeToString(item.serializeAsBytes()))
                .collect(Collectors.joining(","));
    }

    private ItemStack[] decode(String data) {
        // Null or empty text gives no items. An array whose only slot is empty also encodes to "",
        // so it comes back with zero slots.
        if (data == null || data.isEmpty()) return new ItemStack[0];
        // A limit of -1 keeps trailing empty fields, so "X,," gives three slots (X, null, null)
        // instead of one.
        return Arrays.stream(data.split(",", -1))
                .map(s -> s.isEmpty() ? null : ItemStack.deserializeBytes(Base64.getDecoder().decode(s)))
                .toArray(ItemStack[]::new);
    }
}
