/*
 * Cancels every damage event on a player whose UUID is in UtilityCommands' shared static set, so
 * turning god mode on or off comes down to changing that set.
 */
package ua.pelrofen.omnix.modules.essentials.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import ua.pelrofen.omnix.modules.essentials.commands.UtilityCommands;

public class GodModeListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player player && UtilityCommands.godModePlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
