// Stand-in for Paper 1.21.10 API: ArmorStand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    boolean isVisible();

    void setVisible(boolean visible);

    void setSmall(boolean small);

    boolean isMarker();

    void setMarker(boolean marker);
}
