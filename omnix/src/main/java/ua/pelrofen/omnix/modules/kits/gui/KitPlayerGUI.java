/*
 * Shows the kits a player may claim in a six-row menu with interactions disabled. A kit is listed
 * only if the player has the permission omnix.kit. followed by its name. Clicking a kit closes the
 * menu and then calls KitManager.claimKit, which handles whatever follows, such as cooldown and
 * delivery. When no kit passes the check, a notice goes in slot 22, the centre of the third row.
 */
package ua.pelrofen.omnix.modules.kits.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.kits.Kit;
import ua.pelrofen.omnix.modules.kits.KitManager;

public class KitPlayerGUI {

    private final OmniX plugin;
    private final KitManager manager;

    public KitPlayerGUI(OmniX plugin, KitManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Набори (Kits)"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // The counter advances only for kits that are actually shown, so slots stay contiguous and
        // slot == 0 afterwards means none were listed.
        int slot = 0;
        for (Map.Entry<String, Kit> entry : manager.getKits().entrySet()) {
            Kit kit = entry.getValue();
            if (!player.hasPermission("omnix.kit." + kit.getName())) continue;

            gui.setItem(slot++, ItemBuilder.from(Material.CHEST)
                    .name(Component.text("§bНабір: " + kit.getName()))
                    .lore(Component.text("§7Кулдаун: " + kit.getCooldown() + " сек."), Component.text(""), Component.text("§aКлік щоб отримати!"))
                    .asGuiItem(event -> {
                        player.closeInventory();
                        manager.claimKit(player, kit);
                    }));
        }

        if (slot == 0) {
            // This notice has no click action, and with interactions disabled it cannot be taken
            // either.
            gui.setItem(22, ItemBuilder.from(Material.BARRIER)
                    .name(Component.text("§cУ вас немає доступних наборів"))
                    .asGuiItem());
        }

        gui.open(player);
    }
}
