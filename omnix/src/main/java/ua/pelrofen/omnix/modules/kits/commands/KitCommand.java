/*
 * Routes the /kit command for players. With no arguments it opens the player kit menu. The create,
 * edit and delete subcommands need omnix.kits.admin and act on KitManager or open the editor menu.
 * Any other first argument is treated as a kit name and claimed if the player has that kit's
 * permission. Every path returns true, so Bukkit never shows its own usage text.
 */
package ua.pelrofen.omnix.modules.kits.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.kits.Kit;
import ua.pelrofen.omnix.modules.kits.KitManager;
import ua.pelrofen.omnix.modules.kits.gui.KitEditorGUI;
import ua.pelrofen.omnix.modules.kits.gui.KitPlayerGUI;

public class KitCommand implements CommandExecutor {

    private final OmniX plugin;
    private final KitManager manager;

    public KitCommand(OmniX plugin, KitManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get no reply at all.
        if (!(sender instanceof Player player)) {
            return true;
        }

        if (args.length == 0) {
            new KitPlayerGUI(plugin, manager).open(player);
            return true;
        }

        // Each subcommand test pairs the word with the admin permission. A player without it who
        // types "create" falls through to the claim branch, where "create" is looked up as a kit
        // name.
        if (args[0].equalsIgnoreCase("create") && player.hasPermission("omnix.kits.admin")) {
            if (args.length != 3) {
                player.sendMessage("§cВикористання: /kit create <назва> <кулдаун в сек>");
                return true;
            }
            String name = args[1];
            int cooldown;
            try {
                // The value is taken as seconds as typed; negative numbers are not rejected here.
                cooldown = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                player.sendMessage("§cВикористання: /kit create <назва> <кулдаун в сек>");
                return true;
            }
            if (manager.getKit(name) != null) {
                player.sendMessage("§cНабір з такою назвою вже існує.");
                return true;
            }
            // A new kit starts with no items; they are filled in later through the editor menu.
            Kit newKit = new Kit(name, cooldown, new ItemStack[0]);
            manager.saveKit(newKit);
            player.sendMessage("§aНабір " + name + " створено. Використовуйте /kit edit " + name + " щоб додати речі.");
        } else if (args[0].equalsIgnoreCase("edit") && player.hasPermission("omnix.kits.admin")) {
            if (args.length != 2) {
                player.sendMessage("§cВикористання: /kit edit <назва>");
                return true;
            }
            String name = args[1];
            Kit kit = manager.getKit(name);
            if (kit == null) {
                player.sendMessage("§cНабір не знайдено.");
                return true;
            }
            new KitEditorGUI(plugin, manager, kit).open(player);
        } else if (args[0].equalsIgnoreCase("delete") && player.hasPermission("omnix.kits.admin")) {
            if (args.length != 2) {
                player.sendMessage("§cВикористання: /kit delete <назва>");
                return true;
            }
            String name = args[1];
            if (manager.getKit(name) == null) {
                player.sendMessage("§cНабір не знайдено.");
                return true;
            }
            manager.deleteKit(name);
            player.sendMessage("§aНабір видалено.");
        } else if (manager.getKit(args[0]) != null && player.hasPermission("omnix.kit." + args[0])) {
            manager.claimKit(player, manager.getKit(args[0]));
        }

        return true;
    }
}
