// Stand-in server: a PlayerInventory (36 storage slots, 4 armour slots 36-39, off hand 40, held hotbar slot).
package standin;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class PlayerInv extends Inv implements PlayerInventory {
    int held;

    PlayerInv(StandInPlayer player) {
        super(player, InventoryType.PLAYER, 41, "Player");
    }

    @Override
    int storage() {
        return 36;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return items[held] == null ? new ItemStack(Material.AIR) : items[held];
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(held, item);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) holder;
    }
}
