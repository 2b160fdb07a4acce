/*
 * Fills in PlaceholderAPI placeholders when that plugin was present at init. Otherwise, or before
 * init runs, the text comes back unchanged.
 */
package ua.pelrofen.omnix.utils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PAPIUtil {

    private static boolean enabled;

    public static void init() {
        enabled = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
    }

    public static String parse(Player player, String text) {
        return enabled ? PlaceholderAPI.setPlaceholders(player, text) : text;
    }
}
