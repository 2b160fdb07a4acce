// Stand-in for Paper 1.21.10 API: PlayerInventory.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    void setItemInOffHand(ItemStack item);

    void setHeldItemSlot(int slot);

    @Override
    HumanEntity getHolder();
}
