/*
 * Teleports the sending player to the location SpawnManager currently reports and confirms it with
 * a message. Console senders are refused, and no permission is checked.
 */
package ua.pelrofen.omnix.modules.essentials.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.modules.essentials.managers.SpawnManager;
import ua.pelrofen.omnix.utils.RGBUtil;

public class SpawnCommand implements CommandExecutor {

    private final SpawnManager spawnManager;

    public SpawnCommand(SpawnManager spawnManager) {
        this.spawnManager = spawnManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command!");
            return true;
        }

        // The spawn is read and used synchronously on the calling thread, unlike the future-based
        // home lookup.
        player.teleport(spawnManager.getSpawn());
        player.sendMessage(RGBUtil.format("<gradient:#00ff88:#00bfff>✈ Телепортація на спавн успішно завершена!</gradient>"));

        return true;
    }
}
