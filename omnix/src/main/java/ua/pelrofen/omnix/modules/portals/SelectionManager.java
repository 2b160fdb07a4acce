/*
 * Holds each player's two in-memory selection corners, keyed by UUID, as a two-slot Location
 * array.
 */
package ua.pelrofen.omnix.modules.portals;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;

public class SelectionManager {
    private final Map<UUID, Location[]> selections = new HashMap<>();

    public void setPos1(UUID uuid, Location loc) {
        // putIfAbsent keeps an existing array, so setting one corner never erases the other.
        selections.putIfAbsent(uuid, new Location[2]);
        selections.get(uuid)[0] = loc;
    }

    public void setPos2(UUID uuid, Location loc) {
        selections.putIfAbsent(uuid, new Location[2]);
        selections.get(uuid)[1] = loc;
    }

    /**
     * Returns null when the player has no selection. Either slot can be null if that corner was
     * never set.
     */
    public Location[] getSelection(UUID uuid) {
        return selections.get(uuid);
    }

    public void clearSelection(UUID uuid) {
        selections.remove(uuid);
    }
}
