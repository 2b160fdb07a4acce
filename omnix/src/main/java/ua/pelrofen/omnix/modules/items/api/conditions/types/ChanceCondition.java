/*
 * Condition that passes at random with a fixed percentage chance, ignoring both the player and the
 * event.
 */
package ua.pelrofen.omnix.modules.items.api.conditions.types;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;

public class ChanceCondition implements ItemCondition {
    private final double chancePercent;
    private final Random random = new Random();

    public ChanceCondition(double chancePercent) {
        this.chancePercent = chancePercent;
    }

    @Override
    public String getName() {
        return "Chance (" + chancePercent + "%)";
    }

    @Override
    public boolean check(Player player, Event event) {
        // nextDouble is in [0, 1), so with 25 a roll of 0.2 becomes 20 and passes; a setting of
        // 100 or more always passes.
        return random.nextDouble() * 100 <= chancePercent;
    }
}
