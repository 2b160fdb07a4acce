/*
 * Handles three commands in one executor, chosen by the registered command name. tpaccept and
 * tpdeny pass the sender straight to TpaManager. Any other name is treated as /tpa with one player
 * argument, and sendRequest runs only if the target is online and is not the sender.
 */
package ua.pelrofen.omnix.modules.tpa.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.tpa.TpaManager;

public class TpaCommand implements CommandExecutor {

    private final TpaManager manager;

    public TpaCommand(TpaManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get no message and no action.
        if (!(sender instanceof Player player)) return true;

        switch (command.getName().toLowerCase()) {
            case "tpaccept" -> manager.acceptRequest(player);
            case "tpdeny" -> manager.denyRequest(player);
            default -> {
                if (args.length != 1) {
                    player.sendMessage("§cВикористання: /tpa <гравець>");
                    return true;
                }
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    player.sendMessage("§cГравець офлайн.");
                } else if (target.equals(player)) {
                    player.sendMessage("§cВи не можете надіслати запит самому собі.");
                } else {
                    manager.sendRequest(player, target);
                }
            }
        }
        // Always returning true means Bukkit never prints the command's usage text; this code
        // sends its own.
        return true;
    }
}
