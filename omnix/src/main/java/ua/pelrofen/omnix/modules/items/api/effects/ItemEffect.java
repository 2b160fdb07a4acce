/*
 * Contract for an action run for the player when a trigger fires.
 */
package ua.pelrofen.omnix.modules.items.api.effects;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public interface ItemEffect {
    String getName();
    void execute(Player player, Event event);
}
