/*
 * Turns signs whose first line is one of five bracketed tags into clickable signs. On creation,
 * onSignCreate checks a permission node and prefixes the tag with the §1 color code. On
 * right-click, onSignInteract matches that prefixed text to heal, feed or dispatch a command as
 * the clicking player. The two handlers share only this text convention, so a sign acts only if
 * its first line carries the §1 prefix.
 */
package ua.pelrofen.omnix.modules.signs.listeners;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignsListener implements Listener {

    @EventHandler
    public void onSignCreate(SignChangeEvent event) {
        Player player = event.getPlayer();
        String line0 = event.getLine(0);
        if (line0 == null) return;

        // The match ignores case, so "[heal]" or "[KIT]" also qualify and keep the casing the
        // player typed.
        boolean isInteractive = line0.equalsIgnoreCase("[Heal]") || 
                                line0.equalsIgnoreCase("[Feed]") || 
                                line0.equalsIgnoreCase("[Warp]") || 
                                line0.equalsIgnoreCase("[Kit]") || 
                                line0.equalsIgnoreCase("[Command]");

        if (isInteractive) {
            // Команда з таблички виконується з правами того, хто клікнув, тож її пише лише адміністратор
            String node = line0.equalsIgnoreCase("[Command]") ? "omnix.signs.admin" : "omnix.signs.create";
            if (!player.hasPermission(node)) {
                event.setCancelled(true);
                player.sendMessage("§cНемає прав на створення інтерактивних табличок.");
                return;
            }
            // Highlight text
            event.setLine(0, "§1" + line0);
            player.sendMessage("§aІнтерактивна табличка створена!");
        }
    }

    @EventHandler
    public void onSignInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getClickedBlock() == null) return;
        // Non-sign blocks stop here; the pattern binds the block state so its lines can be read.
        if (!(event.getClickedBlock().getState() instanceof Sign sign)) return;

        String line0 = sign.getLine(0); // Format with color code §1
        Player player = event.getPlayer();

        if (line0.equalsIgnoreCase("§1[Heal]")) {
            // Health is set to the current max-health attribute value, so raised maximums are
            // filled too.
            player.setHealth(player.getAttribute(Attribute.MAX_HEALTH).getValue());
            player.sendMessage("§aЗдоров'я відновлено!");
        } else if (line0.equalsIgnoreCase("§1[Feed]")) {
            // 20 is a full food bar in Minecraft.
            player.setFoodLevel(20);
            player.sendMessage("§aГолод відновлено!");
        } else if (line0.equalsIgnoreCase("§1[Warp]")) {
            String warp = sign.getLine(1);
            Bukkit.dispatchCommand(player, "warp " + warp);
        } else if (line0.equalsIgnoreCase("§1[Kit]")) {
            String kit = sign.getLine(1);
            Bukkit.dispatchCommand(player, "kit " + kit);
        } else if (line0.equalsIgnoreCase("§1[Command]")) {
            String cmd = sign.getLine(1) + (sign.getLine(2).isEmpty() ? "" : " " + sign.getLine(2)) + (sign.getLine(3).isEmpty() ? "" : " " + sign.getLine(3));
            Bukkit.dispatchCommand(player, cmd.replace("%player%", player.getName()));
        }
    }
}
