/*
 * Handles a random-teleport command for players by checking a permission and then searching for a
 * landing spot off the main thread. It tries up to ten random column coordinates in a square
 * around the world origin. Each block lookup is handed to the main thread and awaited. The
 * teleport, or the failure message, is also scheduled back onto the main thread.
 */
package ua.pelrofen.omnix.modules.essentials.commands;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ua.pelrofen.omnix.OmniX;

public class RtpCommand implements CommandExecutor {

    private final OmniX plugin;

    public RtpCommand(OmniX plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get no reply, and returning true stops Bukkit from printing the usage
        // text.
        if (!(sender instanceof Player player)) return true;

        if (!player.hasPermission("omnix.essentials.rtp")) {
            player.sendMessage("§cНемає прав.");
            return true;
        }

        player.sendMessage("§eШукаємо безпечне місце...");
        
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            Random random = new Random();
            boolean safe = false;
            
            for (int i = 0; i < 10; i++) {
                // nextInt(10000) yields 0 to 9999, so x and z range from -5000 to 4999.
                int x = random.nextInt(10000) - 5000;
                int z = random.nextInt(10000) - 5000;
                
                // Block getting must be on main thread
                Block highest;
                try {
                    // callSyncMethod returns a Future, and get() blocks this async thread until
                    // the main thread has run the lookup.
                    highest = Bukkit.getScheduler().callSyncMethod(plugin, () -> {
                        World world = player.getWorld();
                        Block block = world.getHighestBlockAt(x, z);
                        // У світі зі стелею найвищий блок - дах: спускаємось крізь нього і порожнечу під ним до першого блоку
                        if (world.hasCeiling()) {
                            while (block.getY() > world.getMinHeight() && block.getType().isSolid()) block = block.getRelative(BlockFace.DOWN);
                            while (block.getY() > world.getMinHeight() && block.getType().isAir()) block = block.getRelative(BlockFace.DOWN);
                        }
                        return block;
                    }).get();
                } catch (Exception e) {
                    // A failed or interrupted lookup just uses up one of the ten attempts.
                    continue;
                }

                Material type = highest.getType();

                // Landing on these hazardous types is refused, and the block must also be solid,
                // so air and other non-solid blocks are rejected too.
                if (type != Material.LAVA && type != Material.WATER && type != Material.MAGMA_BLOCK && type != Material.CACTUS) {
                    if (type.isSolid()) {
                        // Teleport requires main thread
                        Bukkit.getScheduler().runTask(plugin, () -> {
                            // Adding 0.5 centres the player on the block horizontally, and adding
                            // 1 puts their feet on top of it.
                            player.teleport(highest.getLocation().add(0.5, 1, 0.5));
                            player.sendMessage("§aВас телепортовано у випадкове безпечне місце!");
                        });
                        // safe is set as soon as the teleport is scheduled, not after it runs, so
                        // the failure message is skipped once a spot has been chosen.
                        safe = true;
                        break;
                    }
                }
            }
            
            if (!safe) {
                Bukkit.getScheduler().runTask(plugin, () -> 
                    player.sendMessage("§cНе вдалося знайти безпечне місце. Спробуйте ще раз."));
            }
        });
        
        return true;
    }
}
