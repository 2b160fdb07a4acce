package ua.pelrofen.omnix.modules.essentials.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.essentials.managers.HomeManager;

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
        String homeName = args.length > 0 ? args[0] : "home";
        homeManager.getHome(player.getUniqueId(), homeName).thenAccept(location -> {
            OmniX.getInstance().getServer().getScheduler().runTask(OmniX.getInstance(), () -> {
                if (location != null) {
                    player.teleport(location);
                    player.sendMessage("§aTeleported to home: §e" + homeName);
                } else {
                    player.sendMessage("§cHome '§e" + homeName + "§c' does not exist.");
                }
            });
        });
        return true;
    }
}
