// Stand-in for Paper 1.21.10 API: BlockState.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    Block getBlock();

    Material getType();

    World getWorld();

    Location getLocation();

    boolean update();
}
