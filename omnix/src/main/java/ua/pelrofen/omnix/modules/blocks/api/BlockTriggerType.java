/*
 * The three block events a trigger can be bound to; the listener compares them with ==.
 */
package ua.pelrofen.omnix.modules.blocks.api;

public enum BlockTriggerType {
    BLOCK_PLACE,
    BLOCK_BREAK,
    INTERACT
}
