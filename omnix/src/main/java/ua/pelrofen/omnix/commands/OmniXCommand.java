/*
 * Handles the plugin's root command. Console and other non-player senders get an error, and
 * players without the omnix.admin permission get a refusal. Anyone else has the main menu opened
 * for them. Every branch returns true, so Bukkit never prints the command's usage text.
 */
package ua.pelrofen.omnix.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.gui.MainMenuGUI;

public class OmniXCommand implements CommandExecutor {

    private final OmniX plugin;

    public OmniXCommand(OmniX plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cЛише гравці можуть використовувати цю команду.");
            return true;
        }
        if (!player.hasPermission("omnix.admin")) {
            player.sendMessage("§cНемає прав.");
            return true;
        }
        new MainMenuGUI(plugin).open(player);
        return true;
    }
}
