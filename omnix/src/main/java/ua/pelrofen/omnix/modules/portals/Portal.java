/*
 * Holds a named portal region: a world name and an axis-aligned BoundingBox built from two
 * corners. It also has two optional actions, a teleport destination and a command, both null until
 * set. PortalListener tests moving players against the box and runs whichever actions are
 * non-null.
 */
package ua.pelrofen.omnix.modules.portals;

import org.bukkit.Location;
import org.bukkit.util.BoundingBox;

public class Portal {

    private final String name;
    private final String world;
    private final BoundingBox box;
    private Location destination;
    private String command;

    public Portal(String name, String world, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.name = name;
        this.world = world;
        // Bukkit's BoundingBox sorts each axis itself, so the corners may be given in either
        // order.
        this.box = new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public String getName() {
        return name;
    }

    public String getWorld() {
        return world;
    }

    public BoundingBox getBox() {
        return box;
    }

    public Location getDestination() {
        return destination;
    }

    public void setDestination(Location destination) {
        this.destination = destination;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
