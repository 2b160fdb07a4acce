// Stand-in for Paper 1.21.10 API: EntityType.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND,
    ARROW,
    ITEM,
    LIGHTNING_BOLT,
    PLAYER,
    ZOMBIE
}
