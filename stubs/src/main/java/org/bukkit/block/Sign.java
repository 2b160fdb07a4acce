// Stand-in for Paper 1.21.10 API: Sign.
package org.bukkit.block;

public interface Sign extends BlockState {
    String getLine(int index);
}
