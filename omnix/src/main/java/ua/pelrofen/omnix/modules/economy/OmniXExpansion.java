/*
 * Exposes the balance to PlaceholderAPI under the omnix identifier, so %omnix_balance% resolves
 * through EconomyManager.getBalance.
 */
package ua.pelrofen.omnix.modules.economy;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class OmniXExpansion extends PlaceholderExpansion {

    private final OmniX plugin;
    private final EconomyManager manager;

    public OmniXExpansion(OmniX plugin, EconomyManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public String getIdentifier() {
        return "omnix";
    }

    @Override
    public String getAuthor() {
        return "Mykola";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        // Tells PlaceholderAPI to keep this expansion registered across its own reloads.
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // With no player there is no balance to look up, so the placeholder becomes empty.
        if (player == null) return "";

        if (params.equalsIgnoreCase("balance")) {
            try {
                // Блокуюче очікування балансу через join
                double bal = manager.getBalance(player.getUniqueId()).join();
                // Two decimals in the JVM default locale, so 12.5 becomes 12.50.
                return String.format("%.2f", bal);
            } catch (Exception e) {
                return "0.00";
            }
        }
        // Null tells PlaceholderAPI that this expansion does not handle any other params.
        return null;
    }
}
