/*
 * Enforces jail restrictions on any player the JailManager reports as jailed. Movement is held
 * within 10 blocks of the player's jail location, and every command and chat message they send is
 * cancelled. A timed sentence is checked for expiry only in the move handler, so release happens
 * on the player's first move after the release time passes.
 */
package ua.pelrofen.omnix.modules.jail.listeners;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import ua.pelrofen.omnix.modules.jail.JailManager;

public class JailListener implements Listener {

    private final JailManager manager;

    public JailListener(JailManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        JailManager.JailedPlayer data = manager.getJailedPlayer(player.getUniqueId());

        if (data != null) {
            // Check if time expired
            if (data.releaseTime != -1 && data.releaseTime < System.currentTimeMillis()) {
                manager.unJail(player.getUniqueId());
                player.sendMessage("§aВаш час ув'язнення вичерпано. Ви вільні.");
                return;
            }

            Location jailLoc = manager.getJail(data.jailName);
            // If the named jail has no location, movement is left unrestricted, but commands and
            // chat stay blocked.
            if (jailLoc != null && event.getTo() != null) {
                // If they are in another world or moved more than 10 blocks from jail, teleport back
                if (event.getTo().getWorld() != jailLoc.getWorld() || event.getTo().distanceSquared(jailLoc) > 100) {
                    player.teleport(jailLoc);
                    player.sendMessage("§cВи не можете покинути в'язницю.");
                }
            }
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (manager.getJailedPlayer(player.getUniqueId()) != null) {
            // Jailed players can't run any commands
            event.setCancelled(true);
            player.sendMessage("§cВи не можете використовувати команди у в'язниці.");
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // AsyncPlayerChatEvent can fire off the main thread, so this lookup may run
        // asynchronously.
        if (manager.getJailedPlayer(player.getUniqueId()) != null) {
            event.setCancelled(true);
            player.sendMessage("§cВи не можете писати в чат у в'язниці.");
        }
    }
}
