/*
 * Handles /lang for players. With exactly one argument, it lowercases the argument and stores it
 * through ChatManager.saveLanguage. Otherwise it shows usage and the current value from
 * getLanguage.
 */
package ua.pelrofen.omnix.modules.chat.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.chat.ChatManager;

public class ChatCommand implements CommandExecutor {

    private final ChatManager manager;

    public ChatCommand(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get no reply, and returning true keeps Bukkit from printing the
        // plugin.yml usage text.
        if (!(sender instanceof Player player)) return true;

        if (args.length != 1) {
            player.sendMessage("§eВикористання: §f/lang <uk|en|pl|de|none>");
            player.sendMessage("§7Поточна мова: §f" + manager.getLanguage(player.getUniqueId()));
            return true;
        }

        // For example, 'EN' becomes 'en' before it is saved and echoed back.
        String lang = args[0].toLowerCase();

        manager.saveLanguage(player.getUniqueId(), lang);
        player.sendMessage("§aВашу мову автоперекладу чату змінено на: §f" + lang);

        return true;
    }
}
