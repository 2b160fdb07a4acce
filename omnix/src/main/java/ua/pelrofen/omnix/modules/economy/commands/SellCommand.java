/*
 * Sells the whole stack in the player's main hand at a fixed price per item, empties the hand and
 * credits the player's balance through the economy manager. Prices come from a map filled once in
 * the constructor, and a material with no entry cannot be sold.
 */
package ua.pelrofen.omnix.modules.economy.commands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class SellCommand implements CommandExecutor {
    private final EconomyManager economyManager;
    private final Map<Material, Double> sellPrices = new HashMap<>();

    public SellCommand(EconomyManager economyManager) {
        this.economyManager = economyManager;

        // Price per single item
        sellPrices.put(Material.DIAMOND, 100.0);
        sellPrices.put(Material.IRON_INGOT, 10.0);
        sellPrices.put(Material.GOLD_INGOT, 20.0);
        sellPrices.put(Material.COBBLESTONE, 0.1);
        sellPrices.put(Material.EMERALD, 50.0);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every path returns true, including non-players and players without the permission, so
        // Bukkit never prints the command's usage text. Those two cases get no message at all.
        if (!(sender instanceof Player player)) {
            return true;
        }
        if (!player.hasPermission("omnix.economy.sell")) {
            return true;
        }

        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType().isAir()) {
            player.sendMessage("§cВи не тримаєте предмет у руці.");
            return true;
        }

        Double price = sellPrices.get(hand.getType());
        if (price == null) {
            player.sendMessage("§cЦей предмет не можна продати.");
            return true;
        }

        int amount = hand.getAmount();
        // The whole stack is sold at once, so 3 diamonds give 3 × 100.0 = 300.0.
        double total = price * amount;

        // The slot is emptied before the balance is credited, so the full stack is taken, not one
        // item.
        player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        economyManager.addBalance(player.getUniqueId(), total);
        player.sendMessage("§aВи продали §f" + amount + "x " + hand.getType().name() + " §aза §2$" + total + "§a.");

        return true;
    }
}
