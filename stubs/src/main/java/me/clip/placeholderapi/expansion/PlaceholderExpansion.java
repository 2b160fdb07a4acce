// Stand-in for PlaceholderAPI: me.clip.placeholderapi.expansion.PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import standin.StandInServer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return onPlaceholderRequest(player instanceof Player p ? p : null, params);
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        return StandInServer.EXPANSIONS.putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }

    public boolean isRegistered() {
        return StandInServer.EXPANSIONS.get(getIdentifier().toLowerCase()) == this;
    }
}
