// Stand-in for PlaceholderAPI: me.clip.placeholderapi.expansion.PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import standin.StandInServer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public abstract String onRequest(OfflinePlayer player, String params);

    public boolean register() {
        return StandInServer.EXPANSIONS.putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
