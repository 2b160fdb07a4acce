// Stand-in for Paper 1.21.10 API: InventoryView.
package org.bukkit.inventory;

public interface InventoryView {
    Inventory getTopInventory();

    Inventory getBottomInventory();

    void setItem(int slot, ItemStack item);

    ItemStack getItem(int slot);

    Inventory getInventory(int rawSlot);

    int convertSlot(int rawSlot);

    int countSlots();

    String getTitle();
}
