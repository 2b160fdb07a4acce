/*
 * Builds a six-row menu that shows each enchantment registered with the manager as a book, in the
 * map's iteration order. A button at slot 49 creates and registers a new default enchantment.
 * Shift-clicking a book asks the manager to apply that enchantment at level 1 to the item in the
 * player's main hand. After a creation the menu is rebuilt from the manager, so the new
 * enchantment appears straight away.
 */
package ua.pelrofen.omnix.modules.enchants.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;
import ua.pelrofen.omnix.modules.enchants.api.CustomEnchant;
import ua.pelrofen.omnix.modules.enchants.managers.CustomEnchantManager;

public class EnchantsMainGUI {

    private final OmniX plugin;
    private final CustomEnchantManager manager;

    public EnchantsMainGUI(OmniX plugin, CustomEnchantManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Enchant Editor (ENE)"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Slots count up from 0, one per enchantment. The create button is placed at slot 49 after
        // this loop.
        int slot = 0;
        for (Map.Entry<String, CustomEnchant> entry : manager.getRegisteredEnchants().entrySet()) {
            CustomEnchant cEnchant = entry.getValue();

            // Build Enchant Book Item
            GuiItem item = ItemBuilder.from(Material.ENCHANTED_BOOK)
                    .name(Component.text("§d" + cEnchant.getDisplayName()))
                    .lore(
                            Component.text("§7Макс. рівень: " + cEnchant.getMaxLevel()),
                            Component.text(""),
                            Component.text("§aШифт-Клік щоб застосувати на предмет у руці"))
                    .asGuiItem(event -> {
                        // Plain clicks do nothing. Level 1 is passed whatever the enchantment's
                        // maximum level is.
                        if (event.isShiftClick()) {
                            manager.applyEnchant(
                                    player.getInventory().getItemInMainHand(),
                                    cEnchant,
                                    1);
                            player.sendMessage("§aЗачарування " + cEnchant.getDisplayName() + " застосовано!");
                        }
                    });

            gui.setItem(slot++, item);
        }

        // Create new Enchant button
        gui.setItem(49, ItemBuilder.from(Material.EMERALD_BLOCK)
                .name(Component.text("§aСтворити Нові Чари"))
                .asGuiItem(event -> {
                    // The id number comes from the current count. For example, with 2 enchantments
                    // registered the new one is ench_3, with a fixed display name and maximum
                    // level 3.
                    String newId = "ench_" + (manager.getRegisteredEnchants().size() + 1);
                    CustomEnchant newEnchant = new CustomEnchant(newId, "Кастомні Чари", 3);
                    manager.registerEnchant(newEnchant);

                    // Refresh GUI
                    open(player);
                    // Sent after the menu has been reopened, so the player sees the message with
                    // the refreshed menu open.
                    player.sendMessage("§aЧари " + newId + " створено!");
                }));

        gui.open(player);
    }
}
