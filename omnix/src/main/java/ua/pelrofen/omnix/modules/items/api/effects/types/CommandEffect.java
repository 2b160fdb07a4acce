/*
 * Runs a stored command for the player. It first puts the player's name in place of %player%, then
 * passes the text through PAPIUtil, and finally sends it either from the console or as the player.
 */
package ua.pelrofen.omnix.modules.items.api.effects.types;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import ua.pelrofen.omnix.modules.items.api.effects.ItemEffect;
import ua.pelrofen.omnix.utils.PAPIUtil;

public class CommandEffect implements ItemEffect {
    private final String command;
    private final boolean runAsConsole;

    public CommandEffect(String command, boolean runAsConsole) {
        this.command = command;
        this.runAsConsole = runAsConsole;
    }

    @Override
    public String getName() {
        return "Command";
    }

    @Override
    public void execute(Player player, Event event) {
        // 1. Замінюємо %player% на ім'я
        String parsedCmd = command.replace("%player%", player.getName());

        // 2. Парсимо плейсхолдери PlaceholderAPI
        parsedCmd = PAPIUtil.parse(player, parsedCmd);

        // 3. Виконуємо
        if (runAsConsole) {
            // Sending from the console does not depend on the player's permissions, while
            // performCommand below runs with them.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsedCmd);
        } else {
            player.performCommand(parsedCmd);
        }
    }
}
