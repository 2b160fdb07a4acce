// Stand-in server: an InventoryView (top inventory, the player's inventory below it; raw slots as on a server).
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

record View(StandInPlayer getPlayer, Inventory getTopInventory) implements InventoryView {
    @Override
    public Inventory getBottomInventory() {
        return getPlayer.inventory;
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        Inventory inv = getInventory(slot);
        if (inv != null) inv.setItem(convertSlot(slot), item);
    }

    @Override
    public ItemStack getItem(int slot) {
        Inventory inv = getInventory(slot);
        return inv == null ? null : inv.getItem(convertSlot(slot));
    }

    @Override
    public Inventory getInventory(int rawSlot) {
        return rawSlot < 0 || rawSlot >= countSlots() ? null : rawSlot < getTopInventory.getSize() ? getTopInventory : getBottomInventory();
    }

    @Override
    public int convertSlot(int rawSlot) {
        int i = rawSlot - getTopInventory.getSize();
        return i < 0 ? rawSlot : i < 27 ? i + 9 : i - 27;
    }

    @Override
    public int countSlots() {
        // Counts a fixed 36 bottom slots, whereas Bukkit adds the bottom inventory's own
        // getSize().
        return getTopInventory.getSize() + 36;
    }

    @Override
    public String getTitle() {
        return ((Inv) getTopInventory).title;
    }
}
