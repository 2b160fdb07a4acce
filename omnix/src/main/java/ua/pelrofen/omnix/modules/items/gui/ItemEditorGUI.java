/*
 * Builds a three-row menu with all inventory interactions disabled, used to edit one CustomItem,
 * and opens it for a player. The buttons hand control to other screens. The trigger button opens
 * TriggerListGUI and the barrier returns to ItemsMainGUI. Both of those can lead back here, so the
 * three classes form a loop that passes along the same manager and item objects. The give button
 * puts a stack built by the manager into the player's inventory.
 */
package ua.pelrofen.omnix.modules.items.gui;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.items.api.CustomItem;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class ItemEditorGUI {

    private final OmniX plugin;
    private final CustomItemManager manager;
    private final CustomItem item;

    public ItemEditorGUI(OmniX plugin, CustomItemManager manager, CustomItem item) {
        this.plugin = plugin;
        this.manager = manager;
        this.item = item;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Редактор: " + item.getId()))
                .rows(3)
                .disableAllInteractions()
                .create();

        // Зміна матеріалу
        gui.setItem(11, ItemBuilder.from(Material.DIAMOND)
                .name(Component.text("§bЗмінити Матеріал"))
                .lore(Component.text("§7Поточний: " + item.getMaterial().name()))
                .asGuiItem(event -> {
                    player.sendMessage("§eТут буде меню вибору матеріалів (чи ввід у чат)");
                })
        );

        // Редактор Триггерів
        gui.setItem(13, ItemBuilder.from(Material.REDSTONE)
                .name(Component.text("§cТригери та Ефекти"))
                .lore(Component.text("§7Кількість тригерів: " + item.getTriggers().size()))
                .asGuiItem(event -> {
                    // Lore values such as the trigger count are read once, when open builds the
                    // menu, so they are a snapshot. The count only refreshes because
                    // TriggerListGUI's back button builds a new editor.
                    new TriggerListGUI(plugin, manager, item).open(player);
                })
        );

        // Видати предмет собі
        gui.setItem(15, ItemBuilder.from(item.buildItem())
                .name(Component.text("§aОтримати предмет"))
                .asGuiItem(event -> {
                    // The slot 15 icon comes from item.buildItem(), but the stack handed out comes
                    // from manager.buildItemStack. The player gets what the manager builds, not
                    // the renamed icon.
                    player.getInventory().addItem(manager.buildItemStack(item));
                    player.sendMessage("§aВи отримали предмет!");
                })
        );

        // Slot 26 is the last of the 27 slots in three rows, the bottom-right corner.
        gui.setItem(26, ItemBuilder.from(Material.BARRIER)
                .name(Component.text("§cНазад"))
                .asGuiItem(event -> new ItemsMainGUI(plugin, manager).open(player))
        );

        gui.open(player);
    }
}
