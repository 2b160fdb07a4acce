// Stand-in for Paper 1.21.10 API: InventoryView.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface InventoryView {
    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    InventoryType getType();

    void setItem(int slot, ItemStack item);

    ItemStack getItem(int slot);

    Inventory getInventory(int rawSlot);

    int convertSlot(int rawSlot);

    void close();

    int countSlots();

    String getTitle();
}
