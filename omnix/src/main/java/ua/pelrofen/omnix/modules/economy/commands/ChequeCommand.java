/*
 * Turns part of a player's balance into a paper cheque item. The amount is validated, then the
 * balance is read and the sum withdrawn. The item is built and given on the main server thread
 * only after a successful withdrawal. Each stage runs in the callback of the previous future.
 */
package ua.pelrofen.omnix.modules.economy.commands;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class ChequeCommand implements CommandExecutor {

    private final EconomyManager economyManager;

    public ChequeCommand(EconomyManager economyManager) {
        this.economyManager = economyManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return true;

        // Players without omnix.economy.cheque get no reply at all.
        if (!player.hasPermission("omnix.economy.cheque")) {
            return true;
        }

        if (args.length != 1) {
            player.sendMessage("§eВикористання: §f/cheque <сума>");
            return true;
        }

        try {
            double amount = Double.parseDouble(args[0]);
            // NaN and Infinity parse without error and are turned away here, as are zero and
            // negatives; '0' and 'abc' both end at the invalid-amount message.
            if (amount <= 0 || !Double.isFinite(amount)) throw new NumberFormatException();

            // Перевіряємо баланс, списуємо суму і видаємо чек у головному потоці
            economyManager.getBalance(player.getUniqueId()).thenAccept(balance -> {
                if (balance < amount) {
                    player.sendMessage("§cНедостатньо коштів.");
                    return;
                }

                // The withdrawal result is checked on its own, so a refused withdrawal gives no
                // cheque even after the balance check passed.
                economyManager.withdrawBalance(player.getUniqueId(), amount).thenAccept(withdrawn -> {
                    if (!withdrawn) {
                        player.sendMessage("§cНедостатньо коштів.");
                        return;
                    }
                    // Item creation and inventory changes go through the scheduler so they run on
                    // the main server thread, where Bukkit expects them.
                    Bukkit.getScheduler().runTask(economyManager.getPlugin(), () -> {
                        ItemStack cheque = new ItemStack(Material.PAPER);
                        ItemMeta meta = cheque.getItemMeta();
                        if (meta != null) {
                            meta.setDisplayName("§6Банківський Чек");
                            meta.setLore(Arrays.asList("§7Сума: §a$" + amount, "§7Від: §f" + player.getName()));
                            cheque.setItemMeta(meta);
                        }
                        // Чек, що не вмістився в інвентар, падає біля гравця
                        player.getInventory().addItem(cheque).values()
                                .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
                        player.sendMessage("§aВи створили чек на §2$" + amount + "§a.");
                    });
                });
            });

        } catch (NumberFormatException e) {
            player.sendMessage("§cНевірна сума.");
        }

        return true;
    }
}
