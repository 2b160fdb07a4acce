/*
 * Runs the /portal admin command for players. It hands out a selection tool, turns a player's two
 * selected corners into a named box-shaped portal, sets a portal's destination or command, and
 * deletes portals. Selections come from SelectionManager, keyed by player UUID. Portal lookup,
 * storage and removal go through PortalManager, and each subcommand that changes a portal calls
 * savePortal afterwards. Every path returns true, so Bukkit never falls back to printing the
 * command's usage text.
 */
package ua.pelrofen.omnix.modules.portals.commands;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ua.pelrofen.omnix.modules.portals.Portal;
import ua.pelrofen.omnix.modules.portals.PortalManager;
import ua.pelrofen.omnix.modules.portals.SelectionManager;

public class PortalCommand implements CommandExecutor {

    private final PortalManager manager;
    private final SelectionManager selectionManager;

    public PortalCommand(PortalManager manager, SelectionManager selectionManager) {
        this.manager = manager;
        this.selectionManager = selectionManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Anyone who is not a player is ignored without a message, because wand, create and
        // setdest need a player's inventory, selection or location.
        if (!(sender instanceof Player player))
            return true;
        // One permission guards every subcommand, including the help listing.
        if (!player.hasPermission("omnix.portals.admin")) {
            player.sendMessage("§cНемає прав.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§eДопомога по порталам:");
            player.sendMessage("§b/portal wand §7- Отримати інструмент для виділення");
            player.sendMessage("§b/portal create <назва> §7- Створити портал з виділення");
            player.sendMessage("§b/portal setdest <назва> §7- Встановити точку телепортації");
            player.sendMessage("§b/portal setcmd <назва> <команда> §7- Встановити команду (без /)");
            player.sendMessage("§b/portal delete <назва> §7- Видалити портал");
            return true;
        }

        // Subcommand names are matched case-insensitively. An unrecognised first argument reaches
        // the final return and gets no reply.
        if (args[0].equalsIgnoreCase("wand")) {
            ItemStack wand = new ItemStack(Material.GOLDEN_AXE);
            ItemMeta meta = wand.getItemMeta();
            meta.setDisplayName("§ePortal Wand");
            wand.setItemMeta(meta);
            player.getInventory().addItem(wand);
            player.sendMessage("§aВи отримали Portal Wand. ЛКМ - Точка 1, ПКМ - Точка 2.");
            return true;
        }

        if (args[0].equalsIgnoreCase("create")) {
            if (args.length != 2) {
                player.sendMessage("§cВикористання: /portal create <назва>");
                return true;
            }
            // The selection holds two corners, and either one may still be null until the player
            // has marked both.
            Location[] sel = selectionManager.getSelection(player.getUniqueId());
            if (sel == null || sel[0] == null || sel[1] == null) {
                player.sendMessage("§cВиділіть дві точки за допомогою Portal Wand.");
                return true;
            }
            // The portal stores a single world name, taken from the first corner, so both corners
            // must share that world.
            if (sel[0].getWorld() != sel[1].getWorld()) {
                player.sendMessage("§cТочки мають бути в одному світі.");
                return true;
            }

            String name = args[1];
            // Create refuses to overwrite an existing name, whereas setdest and setcmd change an
            // existing portal in place.
            if (manager.getPortal(name) != null) {
                player.sendMessage("§cПортал з такою назвою вже існує.");
                return true;
            }

            // Corners are sorted per axis, so click order doesn't matter. For example, (10, 64,
            // -5) and (3, 70, 2) give a minimum of (3, 64, -5) and a maximum of (10, 70, 2).
            double minX = Math.min(sel[0].getX(), sel[1].getX());
            double minY = Math.min(sel[0].getY(), sel[1].getY());
            double minZ = Math.min(sel[0].getZ(), sel[1].getZ());

            double maxX = Math.max(sel[0].getX(), sel[1].getX());
            double maxY = Math.max(sel[0].getY(), sel[1].getY());
            double maxZ = Math.max(sel[0].getZ(), sel[1].getZ());

            Portal portal = new Portal(name, sel[0].getWorld().getName(), minX, minY, minZ, maxX, maxY, maxZ);
            manager.savePortal(portal);
            player.sendMessage("§aПортал " + name + " створено!");
            // The selection is cleared only after the portal is saved, so any earlier rejection
            // leaves both corners in place for another attempt.
            selectionManager.clearSelection(player.getUniqueId());
            return true;
        }

        if (args[0].equalsIgnoreCase("setdest")) {
            if (args.length != 2) {
                player.sendMessage("§cВикористання: /portal setdest <назва>");
                return true;
            }
            Portal portal = manager.getPortal(args[1]);
            if (portal == null) {
                player.sendMessage("§cПортал не знайдено.");
                return true;
            }
            // The destination is wherever the admin is standing when running the command.
            portal.setDestination(player.getLocation());
            manager.savePortal(portal);
            player.sendMessage("§aТочка призначення для порталу " + portal.getName() + " встановлена.");
            return true;
        }

        if (args[0].equalsIgnoreCase("setcmd")) {
            if (args.length < 3) {
                player.sendMessage("§cВикористання: /portal setcmd <назва> <команда>");
                return true;
            }
            Portal portal = manager.getPortal(args[1]);
            if (portal == null) {
                player.sendMessage("§cПортал не знайдено.");
                return true;
            }
            // Every argument after the portal name is joined with single spaces, and trim drops
            // the trailing one. For example, "/portal setcmd lobby spawn me" stores "spawn me".
            StringBuilder cmd = new StringBuilder();
            for (int i = 2; i < args.length; i++) {
                cmd.append(args[i]).append(" ");
            }
            portal.setCommand(cmd.toString().trim());
            manager.savePortal(portal);
            player.sendMessage("§aКоманда для порталу " + portal.getName() + " встановлена.");
            return true;
        }

        if (args[0].equalsIgnoreCase("delete")) {
            if (args.length != 2) {
                player.sendMessage("§cВикористання: /portal delete <назва>");
                return true;
            }
            // The lookup serves only to report an unknown name. Deletion itself passes the raw
            // argument to deletePortal.
            Portal portal = manager.getPortal(args[1]);
            if (portal == null) {
                player.sendMessage("§cПортал не знайдено.");
                return true;
            }
            manager.deletePortal(args[1]);
            player.sendMessage("§aПортал видалено.");
            return true;
        }

        return true;
    }
}
