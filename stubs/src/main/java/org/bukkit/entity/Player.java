// Stand-in for Paper 1.21.10 API: Player.
package org.bukkit.entity;

import com.destroystokyo.paper.network.NetworkClient;
import net.kyori.adventure.text.Component;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer, NetworkClient {
    String getDisplayName();

    void setDisplayName(String name);

    String getPlayerListName();

    void setPlayerListName(String name);

    void kickPlayer(String message);

    boolean performCommand(String command);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);

    boolean canSee(Player player);

    void setResourcePack(String url, byte[] hash, Component prompt, boolean force);
}
