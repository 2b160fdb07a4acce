// Stand-in for Paper 1.21.10 API: Item.
package org.bukkit.entity;

public interface Item extends Entity {
}
