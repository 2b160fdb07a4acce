/*
 * Describes a custom enchantment by id, display name and maximum level. It also holds a mutable
 * trigger list, which the enchant listener walks to check conditions and run effects when an event
 * of the matching type fires.
 */
package ua.pelrofen.omnix.modules.enchants.api;

import java.util.ArrayList;
import java.util.List;

public class CustomEnchant {
    private final String id;
    private final String displayName;
    private final int maxLevel;
    private final List<EnchantTrigger> triggers = new ArrayList<>();

    public CustomEnchant(String id, String displayName, int maxLevel) {
        this.id = id;
        this.displayName = displayName;
        this.maxLevel = maxLevel;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public int getMaxLevel() { return maxLevel; }
    public List<EnchantTrigger> getTriggers() { return triggers; }
}
