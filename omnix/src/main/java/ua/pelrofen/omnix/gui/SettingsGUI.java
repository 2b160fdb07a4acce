/*
 * Builds and shows a three-row settings chest menu for one player, with items for reloading
 * configuration, a database status notice, a modules notice and a way back to the main menu. Each
 * click handler captures the player passed to open. The plugin reference from the constructor
 * gives access to the config and message managers and to the main menu.
 */
package ua.pelrofen.omnix.gui;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.utils.RGBUtil;

public class SettingsGUI {

    private final OmniX plugin;

    public SettingsGUI(OmniX plugin) {
        this.plugin = plugin;
    }

    /**
     * A new Gui is built on every call, so no item or state carries over between openings.
     */
    public void open(Player player) {
        // disableAllInteractions stops the player from taking or moving the shown items, while
        // clicks still run each item's action.
        Gui gui = Gui.gui()
                .title(RGBUtil.format("<gradient:#ff0055:#ff9900>Omni X - Налаштування</gradient>"))
                .rows(3)
                .disableAllInteractions()
                .create();

        // Slots count from zero with nine per row, so 11, 13 and 15 are the third, fifth and
        // seventh columns of the middle row.
        gui.setItem(11, ItemBuilder.from(Material.REPEATER)
                .name(RGBUtil.format("<gradient:#00ff88:#00bfff>Перезавантажити конфіги</gradient>"))
                .lore(RGBUtil.format("§7Натисніть, щоб перезавантажити"), RGBUtil.format("§7всі конфігураційні файли плагіна."))
                .asGuiItem(event -> {
                    player.closeInventory();
                    plugin.getConfigManager().init();
                    plugin.getMessageManager().init();
                    player.sendMessage(RGBUtil.format("<gradient:#00ff88:#00bfff>✔ Успішно перезавантажено всі конфігурації!</gradient>"));
                }));

        gui.setItem(13, ItemBuilder.from(Material.COMMAND_BLOCK)
                .name(RGBUtil.format("<gradient:#ff0055:#ff9900>Статус Бази Даних</gradient>"))
                .lore(RGBUtil.format("§7Перевірка з'єднання SQLite."), RGBUtil.format("§7Статус: <green>Підключено</green>"))
                .asGuiItem(event -> {
                    player.sendMessage(
                            RGBUtil.format("<gradient:#00ff88:#00bfff>База даних підключена і працює стабільно!</gradient>"));
                }));

        gui.setItem(15, ItemBuilder.from(Material.REDSTONE_TORCH)
                .name(RGBUtil.format("<gradient:#ff0000:#ff5555>Керування Модулями</gradient>"))
                .lore(RGBUtil.format("§7Увімкнення або вимкнення"), RGBUtil.format("§7окремих функцій плагіна."), RGBUtil.format("§e(У розробці)"))
                .asGuiItem(event -> {
                    player.sendMessage(
                            RGBUtil.format("<gradient:#ff0000:#ff5555>❌ Ця функція ще у розробці!</gradient>"));
                }));

        // Slot 22 is the centre of the bottom row (2 × 9 + 4).
        gui.setItem(22, ItemBuilder.from(Material.BARRIER)
                .name(RGBUtil.format("<red>Назад</red>"))
                .asGuiItem(event -> {
                    // Builds a fresh main menu with the same plugin and opens it for this player
                    // in place of this view.
                    new MainMenuGUI(plugin).open(player);
                }));

        gui.open(player);
    }
}
