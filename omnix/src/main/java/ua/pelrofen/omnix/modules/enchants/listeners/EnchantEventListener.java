/*
 * Runs custom-enchantment triggers for the item in a player's main hand. Four sources start a run:
 * melee hits, arrow hits shot by a player, block breaks, and a once-per-second pass over all
 * online players. Each source names one trigger type. runTriggers walks the enchantments the
 * manager finds on the held item, keeps the triggers of that type, and runs their effects only
 * when every condition passes. Conditions and effects get the player and the source event, which
 * is null for the passive pass.
 */
package ua.pelrofen.omnix.modules.enchants.listeners;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.enchants.api.CustomEnchant;
import ua.pelrofen.omnix.modules.enchants.api.EnchantTrigger;
import ua.pelrofen.omnix.modules.enchants.api.EnchantTriggerType;
import ua.pelrofen.omnix.modules.enchants.managers.CustomEnchantManager;
import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

public class EnchantEventListener implements Listener {

    private final CustomEnchantManager manager;

    public EnchantEventListener(OmniX plugin, CustomEnchantManager manager) {
        this.manager = manager;

        // Пасивні тригери щосекунди
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                runTriggers(player, EnchantTriggerType.PASSIVE_TICK, null);
            }
        }, 20L, 20L);
    }

    /**
     * Without ignoreCancelled, this handler and onBreak also run for events that other handlers
     * have already cancelled.
     */
    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player player) {
            runTriggers(player, EnchantTriggerType.MELEE_ATTACK, event);
        } else if (event.getDamager() instanceof Arrow arrow && arrow.getShooter() instanceof Player shooter) {
            runTriggers(shooter, EnchantTriggerType.BOW_ATTACK, event);
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        runTriggers(event.getPlayer(), EnchantTriggerType.MINE_BLOCK, event);
    }

    private void runTriggers(Player player, EnchantTriggerType type, Event event) {
        // Only the main-hand item is checked, and only the keys of the map the manager returns are
        // used.
        for (CustomEnchant enchant : manager.getEnchantsOnItem(player.getInventory().getItemInMainHand()).keySet()) {
            for (EnchantTrigger trigger : enchant.getTriggers()) {
                if (trigger.getType() != type) continue;

                // Спершу умови, потім ефекти
                boolean conditionsMet = true;
                // Stops at the first failing condition. A trigger with no conditions always runs
                // its effects.
                for (ItemCondition condition : trigger.getConditions()) {
                    if (!condition.check(player, event)) {
                        conditionsMet = false;
                        break;
                    }
                }
                if (conditionsMet) {
                    // Effects run in list order, all with the same player and event.
                    for (ItemEffect effect : trigger.getEffects()) {
                        effect.execute(player, event);
                    }
                }
            }
        }
    }
}
