/*
 * Lists every registered CustomItem in a six-row menu with interactions disabled and routes clicks
 * on each one. A shift-click gives the player a stack built by the manager. Any other click opens
 * ItemEditorGUI for that item. The emerald block in slot 49, the middle of the bottom row, creates
 * and registers a default item and then opens its editor directly.
 */
package ua.pelrofen.omnix.modules.items.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.items.api.CustomItem;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class ItemsMainGUI {

    private final OmniX plugin;
    private final CustomItemManager manager;

    public ItemsMainGUI(OmniX plugin, CustomItemManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Custom Items - Головне Меню"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Items fill slots from 0 upward in the iteration order of the map the manager returns, so
        // the on-screen order is that map's order.
        int slot = 0;
        // Отримуємо Map і йдемо по ньому entry.getValue()
        for (Map.Entry<String, CustomItem> entry : manager.getRegisteredItems().entrySet()) {
            // Each iteration has its own cItem, captured by that button's click lambda, so every
            // button acts on its own item.
            CustomItem cItem = entry.getValue();
            gui.setItem(slot++, ItemBuilder.from(cItem.buildItem())
                    .lore(
                        Component.text(""),
                        Component.text("§eКлік щоб редагувати"),
                        Component.text("§aШифт-Клік щоб отримати")
                    )
                    .asGuiItem(event -> {
                        // Only shift-clicks give the item; a plain left or right click opens the
                        // editor instead.
                        if (event.isShiftClick()) {
                            player.getInventory().addItem(manager.buildItemStack(cItem));
                            player.sendMessage("§aВи отримали " + cItem.getDisplayName());
                        } else {
                            new ItemEditorGUI(plugin, manager, cItem).open(player);
                        }
                    })
            );
        }

        // Кнопка створення нового
        gui.setItem(49, ItemBuilder.from(Material.EMERALD_BLOCK)
                .name(Component.text("§aСтворити Новий Предмет"))
                .asGuiItem(event -> {
                    // Створюємо стандартний предмет і відкриваємо редактор
                    String newId = "item_" + (manager.getRegisteredItems().size() + 1);
                    // The id is the registered count plus one: with 3 items registered, the new
                    // one is item_4. Registering before the editor opens means the item already
                    // appears in the list when the player goes back.
                    CustomItem newItem = new CustomItem(newId);
                    manager.registerItem(newItem);
                    new ItemEditorGUI(plugin, manager, newItem).open(player);
                })
        );

        gui.open(player);
    }
}
