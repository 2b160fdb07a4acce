/*
 * Handles both /jail and /unjail with one executor, behind a single admin permission. Branches are
 * tried in a fixed order. A "set" from a player stores a named jail at their location. The unjail
 * command frees an online player. A three-argument /jail records the sentence in the manager and
 * then teleports the target. Any other input returns true with no message.
 */
package ua.pelrofen.omnix.modules.jail.commands;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.jail.JailManager;

public class JailCommand implements CommandExecutor {

    private final JailManager manager;

    public JailCommand(JailManager manager) { this.manager = manager; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // This check applies to both commands; without the permission even the help text is
        // hidden.
        if (!sender.hasPermission("omnix.jail.admin")) {
            sender.sendMessage("§cНемає прав.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§eДопомога:");
            sender.sendMessage("§b/jail set <назва> §7- Встановити в'язницю");
            sender.sendMessage("§b/jail <гравець> <в'язниця> <секунди> §7- Посадити (-1 назавжди)");
            sender.sendMessage("§b/unjail <гравець> §7- Звільнити");
            return true;
        }

        // 1. /jail set <назва>
        if (args[0].equalsIgnoreCase("set") && sender instanceof Player player) {
            if (args.length != 2) {
                sender.sendMessage("§cВикористання: /jail set <назва>");
                return true;
            }
            manager.setJail(args[1], player.getLocation());
            player.sendMessage("§aВ'язницю " + args[1] + " встановлено.");
            return true;
        }

        // 2. /unjail <гравець>
        if (command.getName().equalsIgnoreCase("unjail")) {
            if (args.length != 1) {
                sender.sendMessage("§cВикористання: /unjail <гравець>");
                return true;
            }
            // Only online players are found, so an offline name gives the not-found message.
            Player target = Bukkit.getPlayer(args[0]);
            if (target != null) {
                manager.unJail(target.getUniqueId());
                sender.sendMessage("§aГравця " + target.getName() + " звільнено.");
                target.sendMessage("§aВас було звільнено з в'язниці.");
            } else {
                sender.sendMessage("§cГравця не знайдено.");
            }
            return true;
        }

        // 3. /jail [player] [name] [time]
        if (args.length == 3) {
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cГравця не знайдено.");
                return true;
            }

            String jailName = args[1];
            Location jailLoc = manager.getJail(jailName);
            if (jailLoc == null) {
                sender.sendMessage("§cВ'язницю не знайдено.");
                return true;
            }

            long seconds;
            try {
                // Any long is accepted; "30" gives 30. A value of -1 means forever, per the help
                // text and the message branch below.
                seconds = Long.parseLong(args[2]);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cВикористання: /jail <гравець> <в'язниця> <секунди>");
                return true;
            }

            // Арестовываем
            manager.jailPlayer(target.getUniqueId(), jailName, seconds);

            // Телепортируем
            target.teleport(jailLoc);

            sender.sendMessage("§aГравця " + target.getName() + " відправлено до в'язниці " + jailName + ".");

            // Сообщение
            if (seconds == -1) {
                target.sendMessage("§cВас відправлено до в'язниці назавжди.");
            } else {
                target.sendMessage("§cВас відправлено до в'язниці на " + seconds + " сек.");
            }
            return true;
        }

        return true;
    }
}
