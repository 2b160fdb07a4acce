/*
 * Moves money from the sending player to another player. After the argument checks, the sender's
 * balance is read and the amount withdrawn. Only a successful withdrawal leads to adding the
 * amount to the target. The sender is told once the deposit completes, and the target only if
 * online.
 */
package ua.pelrofen.omnix.modules.economy.commands;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class PayCommand implements CommandExecutor {

    private final EconomyManager manager;

    public PayCommand(EconomyManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage("§cЛише гравці можуть використовувати цю команду.");
            return true;
        }

        if (args.length < 2) {
            p.sendMessage("§cВикористання: /pay <гравець> <сума>");
            return true;
        }

        // getOfflinePlayerIfCached returns null for names the server holds no cached profile for,
        // so unknown names stop here.
        OfflinePlayer target = Bukkit.getOfflinePlayerIfCached(args[0]);
        if (target == null) {
            p.sendMessage("§cГравця не знайдено.");
            return true;
        }
        // Comparing UUIDs catches a payment to oneself whatever name form was given.
        if (target.getUniqueId().equals(p.getUniqueId())) {
            p.sendMessage("§cВи не можете переказати гроші самому собі.");
            return true;
        }

        double amount;
        try {
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            p.sendMessage("§cНевірний формат суми.");
            return true;
        }

        // parseDouble accepts 'NaN' and 'Infinity', so this rules them out too; '-5' and '0' both
        // get the must-be-above-zero reply.
        if (amount <= 0 || !Double.isFinite(amount)) {
            p.sendMessage("§cСума повинна бути більшою за 0.");
            return true;
        }

        // Перевіряємо баланс і виконуємо транзакцію
        manager.getBalance(p.getUniqueId()).thenAccept(bal -> {
            if (bal < amount) {
                p.sendMessage("§cНедостатньо коштів на балансі.");
            } else {
                // The withdrawal outcome is checked apart from the earlier balance read, and
                // nothing is deposited when it is false.
                manager.withdrawBalance(p.getUniqueId(), amount).thenAccept(withdrawn -> {
                    if (!withdrawn) {
                        p.sendMessage("§cНедостатньо коштів на балансі.");
                        return;
                    }
                    // The deposit starts only inside the successful-withdrawal branch, so the
                    // target is credited only after the sender has been debited.
                    manager.addBalance(target.getUniqueId(), amount).thenRun(() -> {
                        p.sendMessage("§aВи переказали §e" + amount + "$ §aгравцю " + target.getName());
                        if (target.isOnline()) {
                            target.getPlayer().sendMessage("§aВи отримали §e" + amount + "$ §aвід гравця " + p.getName());
                        }
                    });
                });
            }
        });

        return true;
    }
}
