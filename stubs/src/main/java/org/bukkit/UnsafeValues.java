// Stand-in for Paper 1.21.10 API: UnsafeValues.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface UnsafeValues {
    byte[] serializeItem(ItemStack item);

    ItemStack deserializeItem(byte[] data);
}
