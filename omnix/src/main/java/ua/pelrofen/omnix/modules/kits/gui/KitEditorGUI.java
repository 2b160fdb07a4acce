/*
 * Opens an editable six-row chest filled with one Kit's items and saves whatever the player leaves
 * in it when the menu closes. Interactions are not disabled here, so items can be moved in and
 * out. The close action collects the non-null contents, replaces the kit's items and calls
 * KitManager.saveKit.
 */
package ua.pelrofen.omnix.modules.kits.gui;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.kits.Kit;
import ua.pelrofen.omnix.modules.kits.KitManager;

public class KitEditorGUI {

    private final OmniX plugin;
    private final KitManager manager;
    private final Kit kit;

    public KitEditorGUI(OmniX plugin, KitManager manager, Kit kit) {
        this.plugin = plugin;
        this.manager = manager;
        this.kit = kit;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Редактор Кіта: " + kit.getName()))
                .rows(6)
                .create();

        gui.open(player); // open() очищає інвентар, тож заповнюємо після нього
        // Заповнюємо поточними ітемами
        for (int i = 0; i < kit.getItems().length; i++) {
            // The i < 54 check keeps indexes within the 54 slots of six rows, so items at index 54
            // or higher are not placed.
            if (kit.getItems()[i] != null && i < 54) {
                gui.getInventory().setItem(i, kit.getItems()[i]);
            }
        }

        gui.setCloseGuiAction(event -> {
            List<ItemStack> newItems = new ArrayList<>();
            // Empty slots are dropped, which compacts the kit. Items in slots 0 and 5 save as a
            // two-element array and reopen in slots 0 and 1.
            for (ItemStack item : event.getInventory().getContents()) {
                if (item != null) newItems.add(item);
            }
            kit.setItems(newItems.toArray(new ItemStack[0]));
            manager.saveKit(kit);
            player.sendMessage("§aНабір " + kit.getName() + " успішно збережено!");
        });
    }
}
