package ua.pelrofen.omnix.modules.resourcepack;

import java.net.InetSocketAddress;

import net.kyori.adventure.text.Component;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ua.pelrofen.omnix.OmniX;

/**
 * Sends the hosted resource pack to joining players, using a URL built from an address they
 * connected through.
 */
public class PackJoinListener implements Listener {

    private final OmniX plugin;
    private final ResourcePackServer packServer;

    public PackJoinListener(OmniX plugin, ResourcePackServer packServer) {
        this.plugin = plugin;
        this.packServer = packServer;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Nothing is sent while no pack is loaded.
        if (!packServer.hasPack()) return;

        // Use the configured server IP, or the host the player connected to when it is unset or bound to all interfaces
        String ip = plugin.getServer().getIp();
        if (ip == null || ip.isEmpty() || ip.equals("0.0.0.0")) {
            InetSocketAddress host = event.getPlayer().getVirtualHost();
            ip = host != null ? host.getHostString() : "127.0.0.1"; // fallback
        }

        String url = packServer.getDownloadUrl(ip);
        // Without a hash the pack is not sent at all.
        byte[] hash = packServer.getHash();

        // Send the resource pack after a short delay
        if (hash != null) {
            // The true flag marks the pack as required.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                event.getPlayer().setResourcePack(url, hash,
                        Component.text("§aБудь ласка, завантажте серверний ресурс-пак для відображення кастомних предметів OmniX!"), true);
            }, 40L); // 2 seconds delay
        }
    }
}
