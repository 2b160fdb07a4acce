/*
 * Runs the virtual utility commands for players, choosing a branch by the command's registered
 * name rather than the typed alias. Each branch checks its own permission and returns true
 * silently when it is missing. Workbench, anvil and grindstone open their menus without a real
 * block, sit seats the player on a hidden armor stand, and ride only prints a hint.
 */
package ua.pelrofen.omnix.modules.virtual.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class VirtualCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders are ignored.
        if (!(sender instanceof Player player)) return true;

        String cmd = command.getName().toLowerCase();

        if (cmd.equals("wb") || cmd.equals("workbench")) {
            if (!player.hasPermission("omnix.virtual.wb")) return true;
            // A null location with force true opens the menu even though no workbench block is
            // nearby.
            player.openWorkbench(null, true);
            return true;
        }

        if (cmd.equals("anvil")) {
            if (!player.hasPermission("omnix.virtual.anvil")) return true;
            player.openAnvil(null, true);
            return true;
        }

        if (cmd.equals("grindstone")) {
            if (!player.hasPermission("omnix.virtual.grindstone")) return true;
            player.openGrindstone(null, true);
            return true;
        }

        if (cmd.equals("sit")) {
            if (!player.hasPermission("omnix.virtual.sit")) return true;
            // Checked before spawning, so a player already riding something does not get a second
            // seat.
            if (player.isInsideVehicle()) return true; // Can't sit if already sitting
            
            // Spawned 1.7 blocks below the player's location; invisible, gravity-free, small and a
            // marker, so it serves only as a seat.
            ArmorStand stand = (ArmorStand) player.getWorld().spawnEntity(player.getLocation().subtract(0, 1.7, 0), EntityType.ARMOR_STAND);
            stand.setVisible(false);
            stand.setGravity(false);
            stand.setSmall(true);
            stand.setMarker(true);
            stand.addPassenger(player);
            return true;
        }

        if (cmd.equals("ride")) {
            if (!player.hasPermission("omnix.virtual.ride")) return true;
            // Sends a hint only; this branch changes no state.
            player.sendMessage("§aНатисніть ПКМ на будь-яку сутність, щоб осідлати її.");
            return true;
        }

        // Returning true for unmatched names keeps Bukkit from printing a usage message.
        return true;
    }
}
