// Stand-in server: an Inventory (chest-like GUIs, ender chests, workbenches...); stores copies and hands out the live stacks.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

class Inv implements Inventory {
    final InventoryHolder holder;
    final InventoryType type;
    final String title;
    final ItemStack[] items;
    final List<HumanEntity> viewers = new CopyOnWriteArrayList<>();

    Inv(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        items = new ItemStack[size];
    }

    int storage() {
        return items.length;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.isEmpty() ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack it = add[i];
            // A null stack is skipped here, where CraftBukkit's addItem throws on a null element.
            if (it == null || it.isEmpty()) continue;
            int rest = it.getAmount();
            int max = it.getMaxStackSize();
            for (int s = 0; s < storage() && rest > 0; s++) {
                ItemStack cur = items[s];
                if (cur != null && cur.isSimilar(it) && cur.getAmount() < max) {
                    int n = Math.min(rest, max - cur.getAmount());
                    cur.setAmount(cur.getAmount() + n);
                    rest -= n;
                }
            }
            for (int s = 0; s < storage() && rest > 0; s++) {
                if (items[s] == null) {
                    int n = Math.min(rest, max);
                    items[s] = it.clone();
                    items[s].setAmount(n);
                    rest -= n;
                }
            }
            if (rest > 0) {
                ItemStack l = it.clone();
                l.setAmount(rest);
                left.put(i, l);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(items[i])) items[i] = null;
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return new ArrayList<>(viewers);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
