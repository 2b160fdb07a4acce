// Stand-in for Paper 1.21.10 API: Entity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender, Nameable, PersistentDataHolder {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    List<Entity> getNearbyEntities(double x, double y, double z);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    void remove();

    boolean addPassenger(Entity passenger);

    boolean isInsideVehicle();

    boolean leaveVehicle();

    Entity getVehicle();

    void setCustomNameVisible(boolean flag);

    boolean isCustomNameVisible();

    void setGravity(boolean gravity);

    void setFireTicks(int ticks);
}
