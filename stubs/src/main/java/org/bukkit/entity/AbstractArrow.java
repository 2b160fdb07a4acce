// Stand-in for Paper 1.21.10 API: AbstractArrow.
package org.bukkit.entity;

public interface AbstractArrow extends Projectile {
}
