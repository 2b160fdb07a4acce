/*
 * Holds a kit's name, cooldown and item array. Only the items can be replaced after construction,
 * which KitEditorGUI does on close. getItems returns the stored array itself, so writes into it
 * change the kit.
 */
package ua.pelrofen.omnix.modules.kits;

import org.bukkit.inventory.ItemStack;

public class Kit {

    private final String name;
    private final int cooldown;
    private ItemStack[] items;

    public Kit(String name, int cooldown, ItemStack[] items) {
        this.name = name;
        this.cooldown = cooldown;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public int getCooldown() {
        return cooldown;
    }

    public ItemStack[] getItems() {
        return items;
    }

    public void setItems(ItemStack[] items) {
        this.items = items;
    }
}
