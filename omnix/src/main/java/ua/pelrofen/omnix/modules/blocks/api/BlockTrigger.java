/*
 * Pairs one trigger type with ordered lists of item conditions and effects. Lombok generates the
 * getters. Both lists start empty for each new trigger, and the add methods append to them in call
 * order, which is the order the listener checks and runs them.
 */
package ua.pelrofen.omnix.modules.blocks.api;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;

@Getter
public class BlockTrigger {
    private BlockTriggerType type;
    private List<ItemCondition> conditions;
    private List<ItemEffect> effects;

    public BlockTrigger(BlockTriggerType type) {
        this.type = type;
        this.conditions = new ArrayList<>();
        this.effects = new ArrayList<>();
    }

    public void addCondition(ItemCondition condition) { this.conditions.add(condition); }
    public void addEffect(ItemEffect effect) { this.effects.add(effect); }
}
