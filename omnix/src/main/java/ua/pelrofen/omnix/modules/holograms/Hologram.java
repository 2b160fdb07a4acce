/*
 * Represents floating text at a location as one invisible marker armor stand per line. spawn
 * always removes the current stands first and then rebuilds all of them. addLine and removeLine
 * respawn only while the hologram is shown, so edits reach the world without leaving duplicate
 * stands.
 */
package ua.pelrofen.omnix.modules.holograms;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class Hologram {
    private final String id;
    private final Location location;
    private final List<String> lines;
    private final List<ArmorStand> stands = new ArrayList<>();
    private boolean spawned;

    public Hologram(String id, Location location, List<String> lines) {
        this.id = id;
        // Copies are stored, so later changes to the caller's Location or list don't affect the
        // hologram. getLocation returns this copy itself, so mutating that object moves the
        // hologram.
        this.location = location.clone();
        this.lines = new ArrayList<>(lines);
    }

    public String getId() { return id; }
    public Location getLocation() { return location; }
    public List<String> getLines() { return lines; }

    public void addLine(String line) {
        lines.add(line);
        if (spawned) spawn();
    }

    public void removeLine(int index) {
        // Indexes out of range are ignored without any message.
        if (index < 0 || index >= lines.size()) return;
        lines.remove(index);
        if (spawned) spawn();
    }

    public void spawn() {
        despawn();
        // Одна невидима стійка на лінію, зверху вниз
        for (int i = 0; i < lines.size(); i++) {
            Location loc = location.clone().subtract(0, i * 0.25, 0);
            ArmorStand stand = (ArmorStand) location.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
            stand.setVisible(false);
            // Marker mode gives the stand a minimal hitbox, so it doesn't get in the way of clicks
            // and hits near the text.
            stand.setMarker(true);
            stand.setGravity(false);
            // Every ampersand becomes a section sign, so & colour codes display as colours.
            stand.setCustomName(lines.get(i).replace("&", "§"));
            stand.setCustomNameVisible(true);
            stands.add(stand);
        }
        spawned = true;
    }

    public void despawn() {
        for (ArmorStand stand : stands) {
            stand.remove();
        }
        stands.clear();
        spawned = false;
    }
}
