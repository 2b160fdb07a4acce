// Stand-in for Paper 1.21.10 API: Damageable.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);

    @Deprecated
    double getMaxHealth();
}
