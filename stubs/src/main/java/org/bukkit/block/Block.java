// Stand-in for Paper 1.21.10 API: Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Block getRelative(BlockFace face);

    BlockState getState();
}
