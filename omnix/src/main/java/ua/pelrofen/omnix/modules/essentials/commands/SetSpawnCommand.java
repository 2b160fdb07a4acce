/*
 * Saves the sending player's current position as the server spawn through the shared SpawnManager.
 * Only players holding the setspawn permission can do this, and they get a confirmation message
 * afterwards.
 */
package ua.pelrofen.omnix.modules.essentials.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.essentials.managers.SpawnManager;
import ua.pelrofen.omnix.utils.RGBUtil;

public class SetSpawnCommand implements CommandExecutor {

    private final SpawnManager spawnManager;

    public SetSpawnCommand(SpawnManager spawnManager) {
        this.spawnManager = spawnManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // Returning true here, and on every other path, stops Bukkit from printing the command's
        // usage text.
        if (!player.hasPermission("omnix.command.setspawn")) {
            player.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }

        // A Bukkit Location holds the world, the coordinates and the facing direction, so all of
        // these become the new spawn.
        spawnManager.setSpawn(player.getLocation());
        player.sendMessage(RGBUtil.format("<gradient:#ff0055:#ff9900>★ Точка спавну сервера успішно оновлена!</gradient>"));

        return true;
    }
}
