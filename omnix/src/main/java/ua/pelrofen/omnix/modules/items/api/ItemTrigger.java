/*
 * Groups, for one TriggerType, an ordered list of conditions and an ordered list of effects; both
 * lists start empty and grow only through the add methods.
 */
package ua.pelrofen.omnix.modules.items.api;

import java.util.ArrayList;
import java.util.List;

import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

public class ItemTrigger {
    private TriggerType type;
    private List<ItemCondition> conditions;
    private List<ItemEffect> effects;

    public ItemTrigger(TriggerType type) {
        this.type = type;
        this.conditions = new ArrayList<>();
        this.effects = new ArrayList<>();
    }

    public TriggerType getType() { return type; }

    /**
     * Returns the live list rather than a copy, so a caller that modifies it changes this trigger.
     */
    public List<ItemCondition> getConditions() { return conditions; }
    public void addCondition(ItemCondition condition) { conditions.add(condition); }

    public List<ItemEffect> getEffects() { return effects; }
    public void addEffect(ItemEffect effect) { effects.add(effect); }
}
