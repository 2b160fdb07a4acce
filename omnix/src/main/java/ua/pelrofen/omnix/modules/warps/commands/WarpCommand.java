/*
 * Handles warp, setwarp and delwarp for players, picking a branch by the registered command name,
 * compared without case. setwarp and delwarp require omnix.warps.admin and exactly one argument,
 * and store the player's current location under that name or delete it through WarpManager. warp
 * with no arguments opens WarpMainGUI; with a name it teleports only if the manager returns a
 * location for it. Every path returns true, so Bukkit never shows its default usage text.
 */
package ua.pelrofen.omnix.modules.warps.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.warps.WarpManager;
import ua.pelrofen.omnix.modules.warps.gui.WarpMainGUI;

public class WarpCommand implements CommandExecutor {

    /**
     * Used only to build WarpMainGUI.
     */
    private final OmniX plugin;
    private final WarpManager manager;

    public WarpCommand(OmniX plugin, WarpManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return true;

        if (command.getName().equalsIgnoreCase("setwarp")) {
            if (!player.hasPermission("omnix.warps.admin")) {
                player.sendMessage("§cНемає прав.");
                return true;
            }
            // Exactly one name: "/setwarp spawn extra" has two arguments and gets the usage
            // message.
            if (args.length != 1) {
                player.sendMessage("§cВикористання: /setwarp <назва>");
                return true;
            }
            // The warp is stored at the player's location at the moment the command runs.
            manager.setWarp(args[0], player.getLocation());
            player.sendMessage("§aВарп " + args[0] + " встановлено.");
            return true;
        }

        if (command.getName().equalsIgnoreCase("delwarp")) {
            if (!player.hasPermission("omnix.warps.admin")) {
                player.sendMessage("§cНемає прав.");
                return true;
            }
            if (args.length != 1) {
                player.sendMessage("§cВикористання: /delwarp <назва>");
                return true;
            }
            // The confirmation is sent without checking whether that name existed.
            manager.deleteWarp(args[0]);
            player.sendMessage("§aВарп " + args[0] + " видалено.");
            return true;
        }

        // Also matches a command registered as warps, which WarpsModule does not bind to this
        // executor.
        if (command.getName().equalsIgnoreCase("warp") || command.getName().equalsIgnoreCase("warps")) {
            if (args.length == 0) {
                new WarpMainGUI(plugin, manager).open(player);
                return true;
            }
            
            // getWarp is called once to test for null and again for the teleport; any arguments
            // after the first are ignored.
            if (manager.getWarp(args[0]) != null) {
                player.teleport(manager.getWarp(args[0]));
                player.sendMessage("§aВи телепортовані на варп " + args[0] + ".");
            } else {
                player.sendMessage("§cВарп не знайдено.");
            }
            return true;
        }

        return true;
    }
}
