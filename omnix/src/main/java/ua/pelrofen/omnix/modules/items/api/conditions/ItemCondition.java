/*
 * Contract for a pass-or-fail test run against the player and the triggering event.
 */
package ua.pelrofen.omnix.modules.items.api.conditions;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public interface ItemCondition {
    String getName();
    boolean check(Player player, Event event);
}
