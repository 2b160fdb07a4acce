// Stand-in for Paper 1.21.10 API: Action.
package org.bukkit.event.block;

/**
 * Lacks PHYSICAL, which Paper's enum has.
 */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK,
    LEFT_CLICK_AIR,
    RIGHT_CLICK_AIR
}
