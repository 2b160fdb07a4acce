/*
 * Kinds of game event that an enchant trigger can be tied to.
 */
package ua.pelrofen.omnix.modules.enchants.api;

public enum EnchantTriggerType {
    MELEE_ATTACK,
    BOW_ATTACK,
    MINE_BLOCK,
    PASSIVE_TICK
}
