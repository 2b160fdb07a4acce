/*
 * Handles the portal selection wand and portal entry. Left- or right-clicking a block with a
 * golden axe named §ePortal Wand stores corner 1 or 2 in SelectionManager and cancels the click.
 * On every move, the player's new position is tested against each portal. Entering one teleports
 * the player and/or runs its command once. The inside map stops it firing again until the player
 * is outside every portal.
 */
package ua.pelrofen.omnix.modules.portals.listeners;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.portals.Portal;
import ua.pelrofen.omnix.modules.portals.PortalManager;
import ua.pelrofen.omnix.modules.portals.SelectionManager;

public class PortalListener implements Listener {

    private final PortalManager manager;
    private final SelectionManager selectionManager;
    // Портал, у якому гравець зараз стоїть
    private final Map<UUID, String> inside = new ConcurrentHashMap<>();

    public PortalListener(OmniX plugin, PortalManager manager, SelectionManager selectionManager) {
        this.manager = manager;
        this.selectionManager = selectionManager;
    }

    @EventHandler
    public void onWand(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // Items without meta are rejected before getItemMeta is called. The name must match
        // exactly, colour code included.
        if (item == null || item.getType() != Material.GOLDEN_AXE || !item.hasItemMeta()
                || !"§ePortal Wand".equals(item.getItemMeta().getDisplayName())) return;
        // Clicks on air have no block and are ignored.
        if (event.getClickedBlock() == null) return;

        Player player = event.getPlayer();
        Location loc = event.getClickedBlock().getLocation();
        String point = loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            selectionManager.setPos1(player.getUniqueId(), loc);
            player.sendMessage("§aТочку 1 встановлено: " + point);
        } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            selectionManager.setPos2(player.getUniqueId(), loc);
            player.sendMessage("§aТочку 2 встановлено: " + point);
        } else {
            // Only block clicks reach setCancelled; other actions, such as physical ones, are left
            // alone.
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location to = event.getTo();
        Portal portal = null;
        // The first matching portal in the map's iteration order wins.
        for (Portal p : manager.getPortals().values()) {
            // Точки виділення - кути блоків, тож крайні блоки теж входять у портал
            if (p.getWorld().equals(to.getWorld().getName())
                    && p.getBox().clone().expand(0, 0, 0, 1, 1, 1).contains(to.toVector())) {
                portal = p;
                break;
            }
        }

        if (portal == null) {
            inside.remove(player.getUniqueId());
            return;
        }
        // put returns the previous name. If it equals this portal, the player was already inside
        // and nothing fires. Stepping straight from portal A into B still fires B.
        if (portal.getName().equals(inside.put(player.getUniqueId(), portal.getName()))) return;

        // The two actions are independent, so a portal with both teleports first and then runs the
        // command as the player.
        if (portal.getDestination() != null) player.teleport(portal.getDestination());
        if (portal.getCommand() != null) player.performCommand(portal.getCommand());
    }
}
