/*
 * Defines a custom item with an id, a material always set to stick, a display name built from the
 * id, and a trigger list. buildItem creates one ItemStack that carries only that display name.
 * Nothing on the stack records the id or the triggers.
 */
package ua.pelrofen.omnix.modules.items.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItem {
    private final String id;
    private final Material material;
    private final String displayName;
    private final List<ItemTrigger> triggers = new ArrayList<>();

    public CustomItem(String id) {
        this.id = id;
        this.material = Material.STICK;
        // The §e prefix colours the name yellow. For example, the id "wand" displays as yellow
        // "wand".
        this.displayName = "§e" + id;
    }

    public String getId() { return id; }
    public Material getMaterial() { return material; }
    public String getDisplayName() { return displayName; }

    public List<ItemTrigger> getTriggers() { return triggers; }
    public void addTrigger(ItemTrigger trigger) { triggers.add(trigger); }

    public ItemStack buildItem() {
        // A new stack is built on every call, so each caller gets its own item with an amount of
        // one.
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName);
        item.setItemMeta(meta);
        return item;
    }
}
