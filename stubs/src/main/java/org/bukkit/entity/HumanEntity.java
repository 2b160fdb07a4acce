// Stand-in for Paper 1.21.10 API: HumanEntity.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    Inventory getEnderChest();

    InventoryView openInventory(Inventory inventory);

    InventoryView openWorkbench(Location location, boolean force);

    InventoryView openAnvil(Location location, boolean force);

    InventoryView openGrindstone(Location location, boolean force);

    void closeInventory();

    boolean isSleeping();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    void setFoodLevel(int value);

    void setSaturation(float value);
}
