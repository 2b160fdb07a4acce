/*
 * Lets players with omnix.virtual.ride mount any entity they right-click, with no check on entity
 * type. It also removes the invisible marker armor stands used as seats once their rider gets off.
 */
package ua.pelrofen.omnix.modules.virtual.listeners;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDismountEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class VirtualListener implements Listener {

    @EventHandler
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        if (player.hasPermission("omnix.virtual.ride")) {
            event.getRightClicked().addPassenger(player);
        }
    }

    @EventHandler
    public void onDismount(EntityDismountEvent event) {
        // Сидіння з /sit: невидимий маркер-стенд
        if (event.getDismounted() instanceof ArmorStand stand && stand.isMarker() && !stand.isVisible()) {
            // Removing the stand on dismount makes each seat single-use.
            stand.remove();
        }
    }
}
