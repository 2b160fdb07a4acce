/*
 * Routes several player utility commands by their registered name: heal, feed, fly, god, repair,
 * invsee, enderchest/ec and gamemode/gm. Each case checks its own permission and returns silently
 * when it is missing. Every path returns true. The god toggle is stored in a static set of UUIDs
 * that other code can read.
 */
package ua.pelrofen.omnix.modules.essentials.commands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class UtilityCommands implements CommandExecutor {

    /**
     * This class only adds and removes entries here and saves them nowhere, so the set lasts as
     * long as the loaded class.
     */
    public static final Set<UUID> godModePlayers = new HashSet<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-players are ignored without any reply, unlike the other commands in this package.
        if (!(sender instanceof Player player))
            return true;
        // getName gives the command's registered name, not the alias typed, so the "ec" and "gm"
        // cases match only if those are registered as command names.
        String cmd = command.getName().toLowerCase();

        // A name with no case falls through to return true and does nothing.
        switch (cmd) {
            case "heal":
                if (!player.hasPermission("omnix.heal"))
                    return true;
                // Reading the max-health attribute restores players with a changed maximum fully,
                // not to a fixed 20.
                player.setHealth(player.getAttribute(Attribute.MAX_HEALTH).getValue());
                player.setFoodLevel(20);
                player.setFireTicks(0);
                // This removes every active effect, helpful ones included.
                player.getActivePotionEffects().forEach(e -> player.removePotionEffect(e.getType()));
                player.sendMessage("§aВас було вилікувано.");
                break;

            case "feed":
                if (!player.hasPermission("omnix.feed"))
                    return true;
                player.setFoodLevel(20);
                player.setSaturation(20f);
                player.sendMessage("§aВаш голод втамовано.");
                break;

            case "fly":
                if (!player.hasPermission("omnix.fly"))
                    return true;
                // The toggle follows allowFlight, not whether the player is flying now. Enabling
                // it lifts the player into flight at once, and disabling it also stops any current
                // flight.
                boolean canFly = !player.getAllowFlight();
                player.setAllowFlight(canFly);
                player.setFlying(canFly);
                player.sendMessage(canFly ? "§aРежим польоту увімкнено." : "§cРежим польоту вимкнено.");
                break;

            case "god":
                if (!player.hasPermission("omnix.god"))
                    return true;
                // Membership decides the direction: a present UUID is removed (off) and a missing
                // one is added (on).
                if (godModePlayers.contains(player.getUniqueId())) {
                    godModePlayers.remove(player.getUniqueId());
                    player.sendMessage("§cРежим безсмертя вимкнено.");
                } else {
                    godModePlayers.add(player.getUniqueId());
                    player.sendMessage("§aРежим безсмертя увімкнено.");
                }
                break;

            case "repair":
                if (!player.hasPermission("omnix.repair"))
                    return true;
                ItemStack item = player.getInventory().getItemInMainHand();
                if (item.getType().isAir()) {
                    player.sendMessage("§cВи не тримаєте нічого в руках.");
                    return true;
                }
                Damageable meta = (Damageable) item.getItemMeta();
                // hasDamage is false both for undamaged items and for items that carry no damage,
                // and both get the "cannot repair" reply.
                if (meta != null && meta.hasDamage()) {
                    meta.setDamage(0);
                    // getItemMeta returns a copy, so the change only reaches the item once the
                    // meta is written back.
                    item.setItemMeta(meta);
                    player.sendMessage("§aПредмет відремонтовано.");
                } else {
                    player.sendMessage("§cЦей предмет неможливо відремонтувати.");
                }
                break;

            case "invsee":
                if (!player.hasPermission("omnix.invsee"))
                    return true;
                if (args.length != 1) {
                    player.sendMessage("§cВикористання: /invsee <гравець>");
                    return true;
                }
                // This looks only at online players, and a null result covers offline or unknown
                // names.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    player.sendMessage("§cГравця не знайдено.");
                    return true;
                }
                // The target's live inventory is opened, so moving items changes their inventory
                // directly.
                player.openInventory(target.getInventory());
                break;

            case "enderchest":
            case "ec":
                if (!player.hasPermission("omnix.enderchest"))
                    return true;
                player.openInventory(player.getEnderChest());
                break;

            case "gamemode":
            case "gm":
                if (!player.hasPermission("omnix.gamemode"))
                    return true;
                if (args.length != 1) {
                    player.sendMessage("§cВикористання: /gm <0/1/2/3>");
                    return true;
                }
                // Both numbers and names are accepted after lowercasing, so "/gm 1" and "/gm
                // Creative" both select CREATIVE.
                switch (args[0].toLowerCase()) {
                    case "0":
                    case "survival":
                        player.setGameMode(GameMode.SURVIVAL);
                        break;
                    case "1":
                    case "creative":
                        player.setGameMode(GameMode.CREATIVE);
                        break;
                    case "2":
                    case "adventure":
                        player.setGameMode(GameMode.ADVENTURE);
                        break;
                    case "3":
                    case "spectator":
                        player.setGameMode(GameMode.SPECTATOR);
                        break;
                    default:
                        // Returning here skips the success message below.
                        player.sendMessage("§cНевірний режим гри.");
                        return true;
                }
                // It reports the enum name actually set, for example CREATIVE.
                player.sendMessage("§aРежим гри змінено на " + player.getGameMode().name() + ".");
                break;
        }
        return true;
    }
}
