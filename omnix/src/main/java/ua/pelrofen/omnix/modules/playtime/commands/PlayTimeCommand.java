/*
 * Shows a player their playtime with no arguments. With permission, "/playtime addreward <seconds>
 * <command>" adds a reward through the manager.
 */
package ua.pelrofen.omnix.modules.playtime.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.playtime.PlayTimeManager;

public class PlayTimeCommand implements CommandExecutor {

    private final PlayTimeManager manager;

    public PlayTimeCommand(PlayTimeManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Seconds are split into whole hours and leftover minutes: 3725 gives 1 hour and (3725 %
        // 3600) / 60 = 2 minutes. Leftover seconds are dropped.
        if (args.length == 0 && sender instanceof Player player) {
            long seconds = manager.getPlayTime(player.getUniqueId());
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            player.sendMessage("§aВаш час у грі: §e" + hours + " годин, " + minutes + " хвилин.");
            return true;
        }

        // Requires at least three arguments, the "addreward" keyword in any case and the admin
        // permission. Anything else falls through to the silent return below.
        if (args.length >= 3 && args[0].equalsIgnoreCase("addreward") && sender.hasPermission("omnix.playtime.admin")) {
            long seconds;
            try {
                seconds = Long.parseLong(args[1]);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cВикористання: /playtime addreward <секунди> <команда>");
                return true;
            }
            StringBuilder cmd = new StringBuilder();
            // Rejoins the remaining arguments with single spaces so the reward command can contain
            // spaces. trim removes the trailing one.
            for (int i = 2; i < args.length; i++) cmd.append(args[i]).append(" ");
            manager.addReward(seconds, cmd.toString().trim());
            sender.sendMessage("§aНагороду додано!");
            return true;
        }

        // Unmatched input, including a console sender with no arguments, gets no reply.
        return true;
    }
}
