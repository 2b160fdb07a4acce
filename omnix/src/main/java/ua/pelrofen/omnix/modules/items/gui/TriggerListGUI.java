/*
 * Shows one CustomItem's triggers as comparator icons in a six-row menu with interactions
 * disabled. Clicking an icon opens EffectListGUI for that trigger. The emerald block appends a
 * RIGHT_CLICK trigger and rebuilds this menu. The barrier goes back through a new ItemEditorGUI.
 * The item is shared by reference through all these screens, so a trigger added here is seen when
 * the editor is rebuilt.
 */
package ua.pelrofen.omnix.modules.items.gui;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.items.api.CustomItem;
import ua.pelrofen.omnix.modules.items.api.ItemTrigger;
import ua.pelrofen.omnix.modules.items.api.TriggerType;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class TriggerListGUI {

    private final OmniX plugin;
    private final CustomItemManager manager;
    private final CustomItem item;

    public TriggerListGUI(OmniX plugin, CustomItemManager manager, CustomItem item) {
        this.plugin = plugin;
        this.manager = manager;
        this.item = item;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Тригери: " + item.getId()))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Icons take slots from 0 in the order of item.getTriggers().
        int slot = 0;
        for (ItemTrigger trigger : item.getTriggers()) {
            gui.setItem(slot++, ItemBuilder.from(Material.COMPARATOR)
                    .name(Component.text("§e" + trigger.getType().name()))
                    .lore(
                        Component.text("§7Ефектів: " + trigger.getEffects().size()),
                        Component.text(""),
                        Component.text("§aКлік щоб редагувати ефекти")
                    )
                    .asGuiItem(event -> new EffectListGUI(plugin, manager, item, trigger).open(player))
            );
        }

        // Кнопка додати тригер (Dummy)
        gui.setItem(49, ItemBuilder.from(Material.EMERALD_BLOCK)
                .name(Component.text("§aДодати Тригер"))
                .lore(Component.text("§7Створює тригер RIGHT_CLICK (для тесту)"))
                .asGuiItem(event -> {
                    // Nothing checks for an existing trigger, so each click appends another
                    // RIGHT_CLICK trigger.
                    item.addTrigger( new ItemTrigger(TriggerType.RIGHT_CLICK));
                    // Calling open again builds a new Gui from the item's current trigger list.
                    // Without it, the added trigger would not show until the menu was reopened.
                    open(player); // Обновляем
                })
        );

        // Slot 53 is the last of the 54 slots in six rows.
        gui.setItem(53, ItemBuilder.from(Material.BARRIER)
                .name(Component.text("§cНазад"))
                .asGuiItem(event -> new ItemEditorGUI(plugin, manager, item).open(player))
        );

        gui.open(player);
    }
}
