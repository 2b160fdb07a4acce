/*
 * Keeps an id-keyed registry of custom items and links them to real stacks through an id string
 * stored in each stack's persistent data container. The key for that string is scoped to this
 * plugin. buildItemStack writes the tag, and getCustomItemFromStack reads it back and looks the id
 * up in the registry. A stack therefore resolves only while its id stays registered.
 */
package ua.pelrofen.omnix.modules.items.managers;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.items.api.CustomItem;

public class CustomItemManager {

    private final OmniX plugin;
    private final Map<String, CustomItem> registeredItems = new HashMap<>();
    private final NamespacedKey itemKey;

    public CustomItemManager(OmniX plugin) {
        this.plugin = plugin;
        // Changing this key string would make stacks built earlier unrecognizable, since lookup
        // reads only this key.
        this.itemKey = new NamespacedKey(plugin, "omnix_item_id");
    }

    public void registerItem(CustomItem item) {
        // A second item with the same id replaces the first, and stacks already tagged with that
        // id then resolve to the new one.
        registeredItems.put(item.getId(), item);
    }

    public CustomItem getItem(String id) {
        return registeredItems.get(id);
    }

    public Map<String, CustomItem> getRegisteredItems() {
        // Returns the live map, so changes made by callers change the registry itself.
        return registeredItems;
    }

    /**
     * Собирает готовый ItemStack из чертежа CustomItem.
     * Добавляет "метку", чтобы ивенты могли опознать предмет.
     */
    public ItemStack buildItemStack(CustomItem customItem) {
        ItemStack item = customItem.buildItem(); // Берем базовый предмет
        ItemMeta meta = item.getItemMeta();

        // If the stack has no meta it is returned untagged, and getCustomItemFromStack will not
        // recognize it.
        if (meta != null) {
            // Помечаем предмет скрытым тегом
            meta.getPersistentDataContainer().set(itemKey, PersistentDataType.STRING, customItem.getId());
            item.setItemMeta(meta);
        }

        return item;
    }

    /**
     * Пытается найти CustomItem по ItemStack (из инвентаря игрока).
     */
    public CustomItem getCustomItemFromStack(ItemStack stack) {
        // hasItemMeta is checked first so that getItemMeta below is not read on a stack without
        // meta.
        if (stack == null || !stack.hasItemMeta()) return null;

        ItemMeta meta = stack.getItemMeta();
        // Проверяем наличие нашего ключа
        if (meta.getPersistentDataContainer().has(itemKey, PersistentDataType.STRING)) {
            String id = meta.getPersistentDataContainer().get(itemKey, PersistentDataType.STRING);
            // Yields null when the tagged id is no longer in the registry.
            return registeredItems.get(id);
        }

        return null;
    }
}
