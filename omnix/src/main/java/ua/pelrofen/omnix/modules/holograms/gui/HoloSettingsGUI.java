/*
 * Opens a three-row settings menu for one hologram with two buttons. The teleport button moves the
 * hologram to the player's position, rebuilds its stands, saves it through the manager and closes
 * the menu. The lines button closes the menu and hands over to the chat editor by running the holo
 * edit command as the player.
 */
package ua.pelrofen.omnix.modules.holograms.gui;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.holograms.Hologram;
import ua.pelrofen.omnix.modules.holograms.HologramManager;

public class HoloSettingsGUI {

    private final OmniX plugin;
    private final HologramManager manager;
    private final Hologram holo;

    public HoloSettingsGUI(OmniX plugin, HologramManager manager, Hologram holo) {
        this.plugin = plugin;
        this.manager = manager;
        this.holo = holo;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Settings: " + holo.getId()))
                .rows(3)
                .disableAllInteractions()
                .create();

        // Кнопка телепортації
        gui.setItem(11, ItemBuilder.from(Material.ENDER_PEARL)
                .name(Component.text("§aТелепортувати сюди"))
                .lore(
                        Component.text("§7Телепортує голограму"),
                        Component.text("§7до вас.")
                )
                .asGuiItem(event -> {
                    holo.despawn();
                    // Moves the hologram by changing its own Location object through getLocation,
                    // because the field can't be replaced. Only x, y, z and world are copied, so
                    // the old yaw and pitch stay.
                    holo.getLocation().setX(player.getLocation().getX());
                    holo.getLocation().setY(player.getLocation().getY());
                    holo.getLocation().setZ(player.getLocation().getZ());
                    holo.getLocation().setWorld(player.getLocation().getWorld());
                    // The stands are rebuilt at the new position before saving, so what is shown
                    // and what is stored match.
                    holo.spawn();
                    manager.saveHologram(holo);
                    player.sendMessage("§aГолограму переміщено!");
                    player.closeInventory();
                })
        );

        gui.setItem(15, ItemBuilder.from(Material.PAPER)
                .name(Component.text("§eРедактор Ліній (Чат)"))
                .lore(
                        Component.text("§7Повертає вас до"),
                        Component.text("§7інтерактивного чату.")
                )
                .asGuiItem(event -> {
                    player.closeInventory();
                    // performCommand runs the command as this player, so the holo command's own
                    // permission checks still apply.
                    player.performCommand("holo edit " + holo.getId());
                })
        );

        gui.open(player);
    }
}
