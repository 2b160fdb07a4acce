// Stand-in for Paper 1.21.10 API: ItemFactory.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
    ItemMeta getItemMeta(Material material);

    boolean equals(ItemMeta meta1, ItemMeta meta2);
}
