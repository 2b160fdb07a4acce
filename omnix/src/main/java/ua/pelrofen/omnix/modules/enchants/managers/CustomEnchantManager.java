/*
 * Keeps a registry of custom enchants by id and stores an enchant's level on an item as an integer
 * in its persistent data, under a plugin-namespaced key made from "omnix_ench_" and the enchant
 * id. It also writes a visible lore line for the enchant. Reading back checks only registered
 * enchants, so stored data for an id that was never registered is ignored.
 */
package ua.pelrofen.omnix.modules.enchants.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.enchants.api.CustomEnchant;

public class CustomEnchantManager {

    private final OmniX plugin;
    private final Map<String, CustomEnchant> registeredEnchants = new HashMap<>();

    public CustomEnchantManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void registerEnchant(CustomEnchant enchant) {
        // A second enchant with the same id replaces the first.
        registeredEnchants.put(enchant.getId(), enchant);
    }

    public CustomEnchant getEnchant(String id) {
        return registeredEnchants.get(id);
    }

    public Map<String, CustomEnchant> getRegisteredEnchants() {
        return registeredEnchants;
    }

    /**
     * Applies a custom enchantment to an item.
     */
    public void applyEnchant(ItemStack item, CustomEnchant enchant, int level) {
        if (item == null || item.getType().isAir())
            return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return;

        NamespacedKey key = new NamespacedKey(plugin, "omnix_ench_" + enchant.getId());
        meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, level);

        // Add a lore line with the enchant name and level, replacing the line of an earlier level
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        // The trailing space in the prefix keeps an enchant shown as "Sharp" from removing the
        // line "§7Sharpness 2". Re-applying an enchant at level 3 swaps "§7X 2" for "§7X 3".
        lore.removeIf(line -> line.startsWith("§7" + enchant.getDisplayName() + " "));
        lore.add("§7" + enchant.getDisplayName() + " " + level);
        meta.setLore(lore);

        // getItemMeta returns a copy, so the changes only reach the item once the meta is written
        // back here.
        item.setItemMeta(meta);
    }

    /**
     * Extract all active custom enchantments from an item.
     * 
     * @return Map where Key is the CustomEnchant and Value is its level.
     */
    public Map<CustomEnchant, Integer> getEnchantsOnItem(ItemStack item) {
        // Always returns a new map, which is empty for a null item or one without meta.
        Map<CustomEnchant, Integer> active = new HashMap<>();
        if (item == null || !item.hasItemMeta())
            return active;

        for (CustomEnchant enchant : registeredEnchants.values()) {
            NamespacedKey key = new NamespacedKey(plugin, "omnix_ench_" + enchant.getId());
            if (item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
                int lvl = item.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
                active.put(enchant, lvl);
            }
        }
        return active;
    }
}
