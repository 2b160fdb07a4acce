/*
 * Turns Bukkit block events into runs of custom-block triggers. Placing an item whose persistent
 * data carries a known block id records that location in the manager. Later breaks and clicks on
 * that location look the template up and run its triggers, and a break also removes the record.
 * Each event runs only the triggers of the matching type, and each trigger runs its effects only
 * when all of its conditions pass.
 */
package ua.pelrofen.omnix.modules.blocks.listeners;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.blocks.api.BlockTrigger;
import ua.pelrofen.omnix.modules.blocks.api.BlockTriggerType;
import ua.pelrofen.omnix.modules.blocks.api.CustomBlock;
import ua.pelrofen.omnix.modules.blocks.managers.CustomBlockManager;
import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

public class BlockEventListener implements Listener {
    private final CustomBlockManager manager;
    private final NamespacedKey blockKey;

    public BlockEventListener(OmniX plugin, CustomBlockManager manager) {
        this.manager = manager;
        // The item's persistent data stores the template id as a string under this key, namespaced
        // to the plugin.
        this.blockKey = new NamespacedKey(plugin, "omnix_block_id");
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        if (!item.hasItemMeta()) return;

        ItemMeta meta = item.getItemMeta();
        // Items without the key, or with an id that has no registered template, are placed as
        // ordinary blocks.
        if (meta != null && meta.getPersistentDataContainer().has(blockKey, PersistentDataType.STRING)) {
            String blockId = meta.getPersistentDataContainer().get(blockKey, PersistentDataType.STRING);
            CustomBlock cBlock = manager.getBlockTemplate(blockId);
            
            if (cBlock != null) {
                // The location is recorded before the triggers run, so getBlockAt already finds it
                // while they execute.
                manager.placeBlock(event.getBlock().getLocation(), cBlock);
                executeTriggers(cBlock, BlockTriggerType.BLOCK_PLACE, event.getPlayer(), event);
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        CustomBlock cBlock = manager.getBlockAt(block.getLocation());
        
        if (cBlock != null) {
            // Triggers run before the record is removed, so getBlockAt still resolves this
            // location while they execute.
            executeTriggers(cBlock, BlockTriggerType.BLOCK_BREAK, event.getPlayer(), event);
            // Дозволити стандартний дроп, але видалити наш БД запис
            manager.removeBlock(block.getLocation());
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Only clicks on a block pass; air clicks and physical actions are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.LEFT_CLICK_BLOCK) return;
        if (event.getHand() != EquipmentSlot.HAND) return; // подія приходить для кожної руки: тригери - раз на клік
        
        Block block = event.getClickedBlock();
        if (block == null) return;

        CustomBlock cBlock = manager.getBlockAt(block.getLocation());
        if (cBlock != null) {
            executeTriggers(cBlock, BlockTriggerType.INTERACT, event.getPlayer(), event);
        }
    }

    /**
     * Triggers run in list order. The first failing condition stops the checks for that trigger
     * only, and a trigger with no conditions always runs its effects.
     */
    private void executeTriggers(CustomBlock block, BlockTriggerType type, Player player, Event event) {
        for (BlockTrigger trigger : block.getTriggers()) {
            if (trigger.getType() == type) {
                boolean conditionsMet = true;
                for (ItemCondition condition : trigger.getConditions()) {
                    if (!condition.check(player, event)) {
                        conditionsMet = false;
                        break;
                    }
                }
                if (conditionsMet) {
                    for (ItemEffect effect : trigger.getEffects()) {
                        effect.execute(player, event);
                    }
                }
            }
        }
    }
}
