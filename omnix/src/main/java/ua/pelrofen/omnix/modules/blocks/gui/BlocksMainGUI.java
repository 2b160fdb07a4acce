/*
 * Builds a locked six-row chest menu that lists each registered block template as its material,
 * one per slot from slot 0, plus a create button in slot 49. Clicking a block only sends a
 * message. The create button registers a new template, then rebuilds and reopens the menu for the
 * same player so the new entry appears.
 */
package ua.pelrofen.omnix.modules.blocks.gui;

import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.blocks.api.CustomBlock;
import ua.pelrofen.omnix.modules.blocks.managers.CustomBlockManager;

public class BlocksMainGUI {
    private final OmniX plugin;
    private final CustomBlockManager manager;

    public BlocksMainGUI(OmniX plugin, CustomBlockManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Block Editor (BE)"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Slots follow the manager's map iteration order, which a HashMap does not fix, so
        // positions can change between openings.
        int slot = 0;
        for (Map.Entry<String, CustomBlock> entry : manager.getRegisteredBlocks().entrySet()) {
            CustomBlock cBlock = entry.getValue();
            gui.setItem(slot++, ItemBuilder.from(cBlock.getMaterial())
                    .name(Component.text("§e" + cBlock.getId()))
                    .lore(Component.text(""), Component.text("§eКлік щоб редагувати"))
                    .asGuiItem(event -> {
                        player.sendMessage("§aРедактор блоків в розробці. Тригери працюють!");
                    }));
        }

        gui.setItem(49, ItemBuilder.from(Material.EMERALD_BLOCK)
                .name(Component.text("§aСтворити Новий Блок"))
                .asGuiItem(event -> {
                    // The id is the current count plus one, so with three templates the new one is
                    // block_4. If that id already exists, registerBlock replaces the template
                    // stored under it.
                    String newId = "block_" + (manager.getRegisteredBlocks().size() + 1);
                    CustomBlock newBlock = new CustomBlock(newId);
                    manager.registerBlock(newBlock);
                    open(player); // Перезавантажуємо GUI
                    player.sendMessage("§aБлок " + newId + " створено!");
                }));

        gui.open(player);
    }
}
