/*
 * Handles /nick for players. The command checks permission and arguments, then either clears the
 * nickname or sets a colour-formatted one through NickManager. It confirms each outcome to the
 * player.
 */
package ua.pelrofen.omnix.modules.nicknames.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.nicknames.NickManager;

public class NickCommand implements CommandExecutor {

    private final NickManager manager;

    public NickCommand(NickManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console are silently ignored.
        if (!(sender instanceof Player player)) {
            return true;
        }

        if (!player.hasPermission("omnix.nick")) {
            player.sendMessage("§cНемає прав.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§cВикористання: /nick <нікнейм/off>");
            return true;
        }

        // "off" in any letter case clears the nickname by passing null to the manager.
        if (args[0].equalsIgnoreCase("off")) {
            manager.setNickname(player, null);
            player.sendMessage("§aВаш нікнейм скинуто.");
            return true;
        }

        // Turns '&' colour codes into the '§' section sign that chat formatting uses, so "&cBob"
        // becomes "§cBob".
        String nick = args[0].replace("&", "§");
        manager.setNickname(player, nick);
        player.sendMessage("§aВаш новий нікнейм: " + nick);
        // Always returns true, so Bukkit never prints the command's usage text on its own.
        return true;
    }
}
