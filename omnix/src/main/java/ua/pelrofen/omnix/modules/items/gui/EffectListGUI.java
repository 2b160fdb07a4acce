/*
 * Edits the effect list of one trigger on a custom item in a six-row menu. Existing effects are
 * shown from slot 0 as items with no click action. Two buttons append a lightning effect or a
 * fixed-message effect to the trigger and reopen the menu. A back button returns to the trigger
 * list for the same item. Changes go straight into the trigger object that the menu was opened
 * with.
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
import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;
import ua.pelrofen.omnix.modules.items.api.effects.types.LightningEffect;
import ua.pelrofen.omnix.modules.items.api.effects.types.MessageEffect;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

public class EffectListGUI {

    private final OmniX plugin;
    private final CustomItemManager manager;
    private final CustomItem item;
    private final ItemTrigger trigger;

    public EffectListGUI(OmniX plugin, CustomItemManager manager, CustomItem item, ItemTrigger trigger) {
        this.plugin = plugin;
        this.manager = manager;
        this.item = item;
        this.trigger = trigger;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Ефекти: " + trigger.getType().name()))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Виведення існуючих ефектів
        int slot = 0;
        // Effects are listed in the trigger's order, one slot each, showing only their names.
        for (ItemEffect effect : trigger.getEffects()) {
            gui.setItem(slot++, ItemBuilder.from(Material.GLOWSTONE_DUST)
                    .name(Component.text("§e" + effect.getName()))
                    .asGuiItem()
            );
        }

        // Кнопка Додати Lightning
        gui.setItem(48, ItemBuilder.from(Material.LIGHTNING_ROD)
                .name(Component.text("§aДодати Lightning"))
                .asGuiItem(event -> {
                    // Each click appends another effect, so two clicks add two lightning effects.
                    // Reopening then shows the longer list.
                    trigger.addEffect(new LightningEffect());
                    open(player); // Обновляем
                })
        );

        // Кнопка Додати Message
        gui.setItem(50, ItemBuilder.from(Material.PAPER)
                .name(Component.text("§aДодати Message"))
                .asGuiItem(event -> {
                    // MessageEffect вимагає рядка
                    trigger.addEffect(new MessageEffect("§aВи використали предмет!"));
                    open(player); // Обновляем
                })
        );

        // Back builds a new trigger list menu from the same plugin, manager and item, leaving this
        // trigger's view.
        gui.setItem(53, ItemBuilder.from(Material.BARRIER)
                .name(Component.text("§cНазад"))
                .asGuiItem(event -> new TriggerListGUI(plugin, manager, item).open(player))
        );

        gui.open(player);
    }
}
