/*
 * Handles two commands, storing or looking up a named home for the sending player. "sethome" saves
 * the player's current location under the given name right away. Any other command name routed
 * here looks the name up through the manager's future and teleports on completion.
 */
package ua.pelrofen.omnix.modules.essentials.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.essentials.managers.HomeManager;
import ua.pelrofen.omnix.utils.RGBUtil;

public class HomeCommand implements CommandExecutor {

    private final HomeManager homeManager;

    public HomeCommand(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // Only the first argument is used. With none, both commands fall back to the same name
        // "home", so a bare /sethome pairs with a bare /home.
        String homeName = args.length > 0 ? args[0] : "home";

        // The name is compared case-insensitively, and every other command name takes the lookup
        // branch below.
        if (command.getName().equalsIgnoreCase("sethome")) {
            homeManager.setHome(player.getUniqueId(), homeName, player.getLocation());
            player.sendMessage(RGBUtil.format("<gradient:#ff0055:#ff9900>★ Дім '" + homeName + "' успішно встановлено!</gradient>"));
            return true;
        }

        // Because the lookup completes through a future, onCommand returns true before the
        // teleport or the message happens.
        homeManager.getHome(player.getUniqueId(), homeName).thenAccept(location -> {
            // Need to bounce back to main thread for teleporting & messaging
            OmniX.getInstance().getServer().getScheduler().runTask(OmniX.getInstance(), () -> {
                // A null result means this player has nothing stored under homeName.
                if (location == null) {
                    player.sendMessage(RGBUtil.format("<gradient:#ff0000:#ff5555>❌ Дім '" + homeName + "' не знайдено!</gradient>"));
                } else {
                    player.teleport(location);
                    player.sendMessage(RGBUtil.format("<gradient:#00ff88:#00bfff>✈ Телепортація до дому '" + homeName + "'...</gradient>"));
                }
            });
        });

        return true;
    }
}
