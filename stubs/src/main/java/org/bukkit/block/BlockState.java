// Stand-in for Paper 1.21.10 API: BlockState.
package org.bukkit.block;

public interface BlockState {
    boolean update();
}
