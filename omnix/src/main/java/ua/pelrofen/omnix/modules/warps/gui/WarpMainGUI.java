/*
 * Builds a four-row menu with one ender pearl per entry in WarpManager's warp map, placed in the
 * map's iteration order. Clicking a pearl teleports the clicking player to that entry's location.
 */
package ua.pelrofen.omnix.modules.warps.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.warps.WarpManager;

public class WarpMainGUI {
    private final OmniX plugin;
    private final WarpManager manager;

    public WarpMainGUI(OmniX plugin, WarpManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui().title(Component.text("§8Варпи Сервера")).rows(4).disableAllInteractions().create();
        
        int slot = 0;
        for (Map.Entry<String, Location> entry : manager.getWarps().entrySet()) {
            if (slot >= 36) break; // меню має 4 ряди; решта варпів доступна через /warp <назва>
            String name = entry.getKey();
            // slot++ uses the current slot and then advances it, so the first warp sits in slot 0
            // and the 36th in slot 35, the last one before the cap.
            gui.setItem(slot++, ItemBuilder.from(Material.ENDER_PEARL)
                    .name(Component.text("§b" + name))
                    .lore(Component.text("§7Клік щоб телепортуватись"))
                    .asGuiItem(event -> {
                        // The menu is closed before the teleport, and the location is read from
                        // the map entry at click time.
                        player.closeInventory();
                        player.teleport(entry.getValue());
                        player.sendMessage("§aВи телепортовані на варп " + name + ".");
                    }));
        }

        gui.open(player);
    }
}
