/*
 * Cashes a bank check when a player interacts while holding it. A check is a paper item with a
 * fixed display name whose first lore line carries the amount. That amount is parsed, one check is
 * removed from the hand that used it, and the value is added to the player's balance through the
 * economy manager.
 */
package ua.pelrofen.omnix.modules.economy.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class EconomyListener implements Listener {

    private final EconomyManager economyManager;

    public EconomyListener(EconomyManager economyManager) {
        this.economyManager = economyManager;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // The item is null when the interacting hand is empty, so the null test must come before
        // any other check.
        ItemStack item = event.getItem();

        if (item == null || item.getType() != Material.PAPER || !item.hasItemMeta())
            return;

        // Bank checks are recognised by their title and lore
        ItemMeta meta = item.getItemMeta();
        if (!"§6Банківський Чек".equals(meta.getDisplayName()))
            return;

        if (!meta.hasLore())
            return;

        // Lore should look like "§7Сума: §a$500.0"
        String amountStr = meta.getLore().get(0);
        if (!amountStr.startsWith("§7Сума: §a$"))
            return;

        try {
            // 11 is the length of the prefix checked just above, so the rest of the line is the
            // number. A parse failure throws here, before the check is removed, so the item and
            // the balance stay untouched.
            double amount = Double.parseDouble(amountStr.substring(11));

            // Destroy Check
            if (item.getAmount() > 1)
                item.setAmount(item.getAmount() - 1);
            else if (event.getHand() == EquipmentSlot.OFF_HAND)
                player.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
            else
                player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));

            // Give money
            economyManager.addBalance(player.getUniqueId(), amount);
            player.sendMessage("§aВи перевели в готівку чек на §2$" + amount + "§a.");
            // Cancelling stops the paper's normal interaction once the check has been cashed.
            event.setCancelled(true);

        } catch (Exception ignored) {
        }
    }
}
