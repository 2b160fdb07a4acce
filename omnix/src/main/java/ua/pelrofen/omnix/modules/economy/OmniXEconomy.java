package ua.pelrofen.omnix.modules.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class OmniXEconomy implements Economy {

    private final OmniX plugin;
    private final EconomyManager manager;

    public OmniXEconomy(OmniX plugin, EconomyManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    @Override
    public boolean isEnabled() {
        return plugin.isEnabled();
    }

    @Override
    public String getName() {
        return plugin.getName();
    }

    @Override
    public String format(double amount) {
        return String.format("%.2f", amount) + "$";
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return manager.getBalance(player.getUniqueId()).join();
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Недостатньо коштів.");
        }
        manager.withdrawBalance(player.getUniqueId(), amount).join();
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        manager.addBalance(player.getUniqueId(), amount).join();
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }
}
