/*
 * Enforces the moderation state held in ModerationManager at each player event. Bans are checked
 * at pre-login, mutes and cuffs on chat, and cuffs on commands, movement and interaction. It also
 * relays commands to spies and hides vanished players from players who join. Timed bans and mutes
 * that have expired are removed when next met, not by a timer.
 */
package ua.pelrofen.omnix.modules.moderation.listeners;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.moderation.ModerationManager;

public class ModerationListener implements Listener {
    private final OmniX plugin;
    private final ModerationManager manager;

    public ModerationListener(OmniX plugin, ModerationManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @EventHandler
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        ModerationManager.Punishment ban = manager.getBan(event.getUniqueId());
        if (ban != null) {
            // An expireTime of -1 means permanent. Otherwise it is compared with the current epoch
            // milliseconds, so a ban expiring at T+1000 still blocks a login at T.
            if (ban.expireTime == -1L || ban.expireTime > System.currentTimeMillis()) {
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, 
                    "§cВи забанені на цьому сервері!\n§7Причина: §f" + ban.reason + "\n§7Адмін: §f" + ban.admin);
            } else {
                // An expired ban is removed and the login proceeds, so later logins skip the
                // check.
                manager.unban(event.getUniqueId());
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // При заході гравця приховуємо від нього гравців у ваніші
        for (UUID vUuid : manager.getVanishedPlayers()) {
            Player vPlayer = Bukkit.getPlayer(vUuid);
            // vPlayer is null when a vanished UUID is offline, and players with the see permission
            // keep seeing everyone.
            if (vPlayer != null && !player.hasPermission("omnix.vanish.see")) {
                player.hidePlayer(plugin, vPlayer);
            }
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        ModerationManager.Punishment mute = manager.getMute(player.getUniqueId());
        if (mute != null) {
            if (mute.expireTime == -1L || mute.expireTime > System.currentTimeMillis()) {
                // Cancelling and returning here means a muted player who is also cuffed gets only
                // the mute message.
                event.setCancelled(true);
                player.sendMessage("§cВас замучено!\n§7Причина: §f" + mute.reason + "\n§7Адмін: §f" + mute.admin);
                return;
            } else {
                manager.unmute(player.getUniqueId());
            }
        }

        if (manager.isCuffed(player.getUniqueId())) {
            event.setCancelled(true);
            player.sendMessage("§cВи в кайданках і не можете писати в чат.");
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // The cuff check comes first and returns, so a cuffed player's blocked commands never
        // reach command spies.
        if (manager.isCuffed(player.getUniqueId())) {
            event.setCancelled(true);
            player.sendMessage("§cВи в кайданках і не можете використовувати команди.");
            return;
        }

        // CommandSpy
        if (!player.hasPermission("omnix.moderation.spy.bypass")) {
            // getMessage includes the leading slash and all arguments, so spies see the command as
            // typed.
            String msg = "§8[CmdSpy] §7" + player.getName() + ": §f" + event.getMessage();
            for (UUID spy : manager.getCommandSpies()) {
                Player p = Bukkit.getPlayer(spy);
                if (p != null) p.sendMessage(msg);
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (manager.isCuffed(event.getPlayer().getUniqueId())) {
            // Only X and Z are compared, so falling, jumping and turning the head still pass. A
            // move from x=10 to x=10.3 is cancelled.
            if (event.getFrom().getX() != event.getTo().getX() || event.getFrom().getZ() != event.getTo().getZ()) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (manager.isCuffed(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
