/*
 * Routes every moderation command through one executor that branches on the lower-cased registered
 * command name. Each branch checks a permission, validates the argument count, resolves the
 * target, calls the matching ModerationManager method and reports back to the sender. Returning
 * false lets Bukkit print the command's usage text. Returning true ends handling silently,
 * including for unknown names and denied permissions.
 */
package ua.pelrofen.omnix.modules.moderation.commands;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.moderation.ModerationManager;

public class ModerationCommand implements CommandExecutor {
    private final ModerationManager manager;

    public ModerationCommand(ModerationManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // getName gives the registered command name, not the alias typed, so an alias reaches the
        // same branch as its command.
        String cmd = command.getName().toLowerCase();

        if (cmd.equals("vanish") || cmd.equals("v")) {
            // Vanish acts on the sender itself, so a console sender is ignored without a reply.
            if (!(sender instanceof Player player)) {
                return true;
            }
            if (!player.hasPermission("omnix.moderation.vanish")) {
                player.sendMessage("§cНемає прав.");
                return true;
            }
            manager.toggleVanish(player);
            return true;
        }

        if (cmd.equals("socialspy")) {
            if (!(sender instanceof Player player)) {
                return true;
            }
            if (!player.hasPermission("omnix.moderation.spy")) {
                return true;
            }
            manager.toggleSocialSpy(player.getUniqueId());
            // The state is read back after the toggle, so the message shows the new setting.
            player.sendMessage("§aSocialSpy: " + (manager.hasSocialSpy(player.getUniqueId()) ? "УВІМКНЕНО" : "ВИМКНЕНО"));
            return true;
        }

        if (cmd.equals("commandspy")) {
            if (!(sender instanceof Player player)) {
                return true;
            }
            if (!player.hasPermission("omnix.moderation.spy")) {
                return true;
            }
            manager.toggleCommandSpy(player.getUniqueId());
            player.sendMessage("§aCommandSpy: " + (manager.hasCommandSpy(player.getUniqueId()) ? "УВІМКНЕНО" : "ВИМКНЕНО"));
            return true;
        }

        if (cmd.equals("cuff")) {
            if (!sender.hasPermission("omnix.moderation.cuff")) {
                return true;
            }
            if (args.length != 1) {
                return false;
            }
            // Cuffing needs an online target, because getPlayer resolves only players currently on
            // the server.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cГравця не знайдено.");
                return true;
            }
            manager.toggleCuff(target.getUniqueId());
            sender.sendMessage("§aКайданки для " + target.getName() + ": " + (manager.isCuffed(target.getUniqueId()) ? "УВІМКНЕНО" : "ВИМКНЕНО"));
            return true;
        }

        if (cmd.equals("kick")) {
            if (!sender.hasPermission("omnix.moderation.kick")) {
                return true;
            }
            if (args.length < 1) {
                return false;
            }
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage("§cГравець офлайн.");
                return true;
            }
            // Words after the name form the reason. With only a name, the default no-reason text
            // is used.
            String reason = buildReason(args, 1);
            target.kickPlayer("§cВи були кікнуті!\n§7Причина: §f" + reason);
            sender.sendMessage("§aГравця кікнуто.");
            return true;
        }

        if (cmd.equals("ban")) {
            if (!sender.hasPermission("omnix.moderation.ban")) {
                return true;
            }
            if (args.length < 1) {
                return false;
            }
            // getOfflinePlayer resolves any name to a player object, so the ban is stored under
            // that UUID even when the player is offline.
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            String reason = buildReason(args, 1);
            // An expiry of -1 marks the ban as permanent, and the listener treats -1 as never
            // expiring.
            manager.ban(target.getUniqueId(), reason, sender.getName(), -1L);
            sender.sendMessage("§aГравця забанено назавжди.");
            return true;
        }

        if (cmd.equals("tempban")) {
            if (!sender.hasPermission("omnix.moderation.ban")) {
                return true;
            }
            if (args.length < 2) {
                return false;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            Long seconds = parseSeconds(sender, args[1]);
            // parseSeconds has already told the sender about a non-numeric duration, so null just
            // ends handling.
            if (seconds == null) {
                return true;
            }
            String reason = buildReason(args, 2);
            // The expiry is an absolute epoch time in milliseconds. For example, a duration of
            // 3600 at current time T gives T + 3,600,000.
            manager.ban(target.getUniqueId(), reason, sender.getName(), System.currentTimeMillis() + (seconds * 1000L));
            sender.sendMessage("§aГравця забанено на " + seconds + " секунд.");
            return true;
        }

        if (cmd.equals("unban")) {
            if (!sender.hasPermission("omnix.moderation.ban")) {
                return true;
            }
            // Unban takes exactly one argument, and extra words make the call return usage text.
            if (args.length != 1) {
                return false;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            manager.unban(target.getUniqueId());
            sender.sendMessage("§aГравця розбанено.");
            return true;
        }

        if (cmd.equals("mute")) {
            if (!sender.hasPermission("omnix.moderation.mute")) {
                return true;
            }
            if (args.length < 2) {
                return false;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            Long seconds = parseSeconds(sender, args[1]);
            if (seconds == null) {
                return true;
            }
            String reason = buildReason(args, 2);
            // This command never passes -1, so every mute from it has an expiry, although the
            // listener also accepts -1 as permanent.
            manager.mute(target.getUniqueId(), reason, sender.getName(), System.currentTimeMillis() + (seconds * 1000L));
            sender.sendMessage("§aГравця замучено на " + seconds + " секунд.");
            return true;
        }

        if (cmd.equals("unmute")) {
            if (!sender.hasPermission("omnix.moderation.mute")) {
                return true;
            }
            if (args.length != 1) {
                return false;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            manager.unmute(target.getUniqueId());
            sender.sendMessage("§aГравця розмучено.");
            return true;
        }

        if (cmd.equals("warn")) {
            if (!sender.hasPermission("omnix.moderation.warn")) {
                return true;
            }
            if (args.length < 1) {
                return false;
            }
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
            String reason = buildReason(args, 1);
            // Warnings carry no duration, so only the reason and the issuer name are passed on.
            manager.warn(target.getUniqueId(), reason, sender.getName());
            sender.sendMessage("§aПопередження видано.");
            return true;
        }

        // Any other command name falls through here and is accepted with no action.
        return true;
    }

    // Тривалість у секундах, або null з повідомленням, якщо це не число
    private Long parseSeconds(CommandSender sender, String arg) {
        try {
            // Only text that Long.parseLong rejects is refused, so zero and negative values pass
            // through to the expiry calculation.
            return Long.parseLong(arg);
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНевірний час: " + arg + " (секунди).");
            return null;
        }
    }

    /**
     * Joins args from index start onward with single spaces. For example, args [Steve, griefing,
     * at, spawn] with start 1 give "griefing at spawn".
     */
    private String buildReason(String[] args, int start) {
        // When no words follow start, a fixed no-reason text is returned instead of an empty
        // string.
        if (args.length <= start) {
            return "Без причини";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            sb.append(args[i]).append(" ");
        }
        // trim drops the trailing space left by the last append.
        return sb.toString().trim();
    }
}
