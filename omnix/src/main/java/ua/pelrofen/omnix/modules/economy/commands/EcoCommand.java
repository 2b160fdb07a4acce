/*
 * Admin command that gives, takes or sets a player's balance, guarded by the omnix.eco.admin
 * permission. The target is resolved by name, the amount is parsed, and a switch picks the action.
 * The confirmation is sent when the manager's future completes.
 */
package ua.pelrofen.omnix.modules.economy.commands;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class EcoCommand implements CommandExecutor {

    private final EconomyManager manager;

    public EcoCommand(EconomyManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Permission: omnix.eco.admin
        if (!sender.hasPermission("omnix.eco.admin")) {
            sender.sendMessage("§cНедостатньо прав!");
            return true;
        }

        // Arguments after the third are ignored.
        if (args.length < 3) {
            sender.sendMessage("§cВикористання: /eco <give|take|set> <гравець> <сума>");
            return true;
        }

        // Lowercased so that 'GIVE' and 'give' select the same case.
        String action = args[0].toLowerCase();
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        double amount;

        try {
            amount = Double.parseDouble(args[2]);
            // Infinity and NaN parse without error, so they are rejected explicitly; every other
            // parsed value, zero and negatives included, goes on to the action.
            if (!Double.isFinite(amount)) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНевірний формат суми!");
            return true;
        }

        switch (action) {
            case "give":
                manager.addBalance(target.getUniqueId(), amount)
                        .thenRun(() -> sender.sendMessage("§aВидали " + amount + "$ гравцю " + target.getName()));
                break;
            case "take":
                // take reports its own outcome: false from withdrawBalance produces the
                // not-enough-funds reply instead of a confirmation.
                manager.withdrawBalance(target.getUniqueId(), amount)
                        .thenAccept(taken -> sender.sendMessage(taken ? "§aЗабрали " + amount + "$ у гравця " + target.getName()
                                : "§cУ гравця " + target.getName() + " недостатньо коштів."));
                break;
            case "set":
                // Replaces the balance outright, so a balance of 50 followed by /eco set <player>
                // 10 ends at 10.
                manager.setBalance(target.getUniqueId(), amount)
                        .thenRun(() -> sender.sendMessage("§aБаланс гравця " + target.getName() + " встановлено на " + amount + "$"));
                break;
            default:
                sender.sendMessage("§cНевідома дія. Використовуйте give, take, set.");
                break;
        }

        return true;
    }
}
