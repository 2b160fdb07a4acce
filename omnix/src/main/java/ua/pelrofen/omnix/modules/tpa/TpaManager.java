/*
 * Keeps one pending teleport request per target player in memory and resolves it when that target
 * accepts or denies. sendRequest records the sender and the send time under the target's UUID,
 * replacing any earlier request to the same target. acceptRequest enforces a 60-second window and
 * then moves the sender to the target. denyRequest drops the request and tells the sender if they
 * are online. Both maps live only in this instance, so pending requests do not outlast it.
 */
package ua.pelrofen.omnix.modules.tpa;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TpaManager {

    /**
     * Keyed by target, so a target holds at most one request and a newer sender overwrites an
     * older one.
     */
    private final Map<UUID, UUID> requests = new HashMap<>(); // Target -> Sender
    /**
     * Written together with requests in sendRequest, so a key found in requests also has a time
     * here, in epoch milliseconds.
     */
    private final Map<UUID, Long> requestTime = new HashMap<>();

    public void sendRequest(Player sender, Player target) {
        requests.put(target.getUniqueId(), sender.getUniqueId());
        requestTime.put(target.getUniqueId(), System.currentTimeMillis());
        sender.sendMessage("§aЗапит на телепортацію надіслано до " + target.getName() + ".");
        target.sendMessage("§e" + sender.getName() + " §aхоче телепортуватись до вас.");
        target.sendMessage("§aНапишіть §e/tpaccept §aабо §c/tpdeny");
    }

    public void acceptRequest(Player target) {
        if (!requests.containsKey(target.getUniqueId())) {
            target.sendMessage("§cУ вас немає активних запитів.");
            return;
        }
        
        // Example: sent at 1,000,000 and accepted at 1,061,000 gives 61,000 > 60,000, so it
        // expires; a gap of exactly 60,000 is still accepted.
        if (System.currentTimeMillis() - requestTime.get(target.getUniqueId()) > 60000) {
             target.sendMessage("§cЗапит протерміновано.");
             requests.remove(target.getUniqueId());
             return;
        }

        // Removing before teleporting means the same request cannot be accepted twice.
        UUID senderUuid = requests.remove(target.getUniqueId());
        // Bukkit.getPlayer returns null when the sender is no longer online.
        Player sender = Bukkit.getPlayer(senderUuid);

        if (sender != null) {
            // Teleport the requester to the target
            sender.teleport(target);
            sender.sendMessage("§aВаш запит прийнято! Телепортація...");
            target.sendMessage("§aВи прийняли запит.");
        } else {
            target.sendMessage("§cГравець вже офлайн.");
        }
    }

    public void denyRequest(Player target) {
        if (!requests.containsKey(target.getUniqueId())) {
            target.sendMessage("§cУ вас немає активних запитів.");
            return;
        }
        // No age check here, so a request older than 60 seconds can still be denied.
        UUID senderUuid = requests.remove(target.getUniqueId());
        Player sender = Bukkit.getPlayer(senderUuid);
        
        target.sendMessage("§cВи відхилили запит.");
        if (sender != null) {
            sender.sendMessage("§c" + target.getName() + " відхилив ваш запит.");
        }
    }
}
