/*
 * Holds a custom block definition: an id, a material the constructor always sets to stone, and a
 * trigger list. getTriggers returns that list itself, so callers add triggers to the block
 * directly through it.
 */
package ua.pelrofen.omnix.modules.blocks.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class CustomBlock {
    private final String id;
    private final Material material;
    private final List<BlockTrigger> triggers = new ArrayList<>();

    public CustomBlock(String id) {
        this.id = id;
        this.material = Material.STONE;
    }

    public String getId() { return id; }
    public Material getMaterial() { return material; }
    public List<BlockTrigger> getTriggers() { return triggers; }
}
