/*
 * Item effect that pulls dropped item entities near the player toward them. The triggering event
 * is not consulted.
 */
package ua.pelrofen.omnix.modules.enchants.api.effects;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

public class MagnetismEffect implements ItemEffect {
    private final double radius;

    public MagnetismEffect(double radius) {
        this.radius = radius;
    }

    @Override
    public String getName() {
        return "Magnetism";
    }

    @Override
    public void execute(Player player, Event event) {
        // getNearbyEntities takes half-sizes, so a radius of 5 searches a 10-block cube centred on
        // the player, not a sphere.
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (entity instanceof Item item) {
                Vector direction = player.getLocation().toVector().subtract(item.getLocation().toVector());
                // The velocity is replaced with a fixed speed of 0.5, whatever the item's
                // distance.
                item.setVelocity(direction.normalize().multiply(0.5));
            }
        }
    }
}
