// Stand-in for Paper 1.21.10 API: Arrow.
package org.bukkit.entity;

public interface Arrow extends AbstractArrow {
}
