/*
 * Names the six kinds of event an ItemTrigger can be bound to.
 */
package ua.pelrofen.omnix.modules.items.api;

public enum TriggerType {
    RIGHT_CLICK,
    LEFT_CLICK,
    HIT_ENTITY,
    BLOCK_BREAK,
    CONSUME,
    SNEAK
}
