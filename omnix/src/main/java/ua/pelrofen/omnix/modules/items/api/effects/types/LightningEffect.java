/*
 * Strikes lightning at the block the player is looking at, up to fifty blocks away, and does
 * nothing when no block is in that range.
 */
package ua.pelrofen.omnix.modules.items.api.effects.types;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

public class LightningEffect implements ItemEffect {
    @Override
    public String getName() {
        return "Lightning";
    }

    @Override
    public void execute(Player player, Event event) {
        Block target = player.getTargetBlockExact(50);
        // Гравець не дивиться на блок у межах досяжності
        if (target == null) {
            return;
        }
        // This is a real strike rather than strikeLightningEffect, so it can deal damage and start
        // fires at that spot.
        player.getWorld().strikeLightning(target.getLocation());
    }
}
