/*
 * Reports balances. With no arguments, a player sees their own; with one argument, any sender sees
 * the named player's; other cases print usage. Replies are sent from the getBalance future's
 * callback once the balance is available.
 */
package ua.pelrofen.omnix.modules.economy.commands;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class BalCommand implements CommandExecutor {

    private final EconomyManager manager;

    public BalCommand(EconomyManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender with no arguments falls through to the usage message, since it has no
        // balance of its own.
        if (args.length == 0 && sender instanceof Player p) {
            manager.getBalance(p.getUniqueId()).thenAccept(bal -> {
                p.sendMessage("§aВаш баланс: §e" + String.format("%.2f", bal) + "$");
            });
            return true;
        } else if (args.length == 1) {
            // Resolved by name with no null check, and the resulting UUID is what getBalance
            // receives.
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            manager.getBalance(target.getUniqueId()).thenAccept(bal -> {
                sender.sendMessage("§aБаланс " + target.getName() + ": §e" + String.format("%.2f", bal) + "$");
            });
            return true;
        }

        sender.sendMessage("§cВикористання: /bal [гравець]");
        return true;
    }
}
