/*
 * Shows each registered server event as a beacon in a six-row menu, with its running status in the
 * lore. Clicking an entry starts that event, tells the player, and reopens the menu so the status
 * shows the change.
 */
package ua.pelrofen.omnix.modules.events.gui;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import dev.triumphteam.gui.builder.item.ItemBuilder;
import dev.triumphteam.gui.guis.Gui;
import ua.pelrofen.omnix.modules.events.api.ServerEvent;
import ua.pelrofen.omnix.modules.events.managers.EventManager;

public class EventMainGUI {
    private final OmniX plugin;
    private final EventManager manager;

    public EventMainGUI(OmniX plugin, EventManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    public void open(Player player) {
        Gui gui = Gui.gui()
                .title(Component.text("§8Event Editor (EVE)"))
                .rows(6)
                .disableAllInteractions()
                .create();

        // Slots count up from 0, one per event, in the map's iteration order.
        int slot = 0;
        // Отримуємо зі списку та навигуємо через entry.getValue()
        for (Map.Entry<String, ServerEvent> entry : manager.getRegisteredEvents().entrySet()) {
            ServerEvent eventObj = entry.getValue();
            gui.setItem(slot++, ItemBuilder.from(Material.BEACON)
                    .name(Component.text(eventObj.getDisplayName()))
                    .lore(
                        Component.text("§7Статус: " + (eventObj.isRunning() ? "§aЙде" : "§cЗупинено")),
                        Component.text(""),
                        Component.text("§aКлік щоб запустити")
                    )
                    .asGuiItem(event -> {
                        // start is called whatever the current status is, so clicking an event
                        // that is already running calls start again.
                        eventObj.start(); // Запускаємо
                        player.sendMessage("§aІвент " + eventObj.getDisplayName() + " запущено!");
                        // Reopening builds a new menu, which reads each event's status afresh.
                        open(player); // Обновляем GUI
                    })
            );
        }

        gui.open(player);
    }
}
