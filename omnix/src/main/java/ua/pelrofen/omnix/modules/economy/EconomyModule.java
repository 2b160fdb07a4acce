/*
 * Wires the economy feature together on enable. A single EconomyManager is built first, then
 * handed to the Vault adapter, the PlaceholderAPI expansion, every command executor and the
 * listener, so they all work through the same manager instance. Vault and PlaceholderAPI hooks are
 * added only when those plugins are present. The Vault provider is removed again on disable.
 */
package ua.pelrofen.omnix.modules.economy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.economy.commands.BalCommand;
import ua.pelrofen.omnix.modules.economy.commands.ChequeCommand;
import ua.pelrofen.omnix.modules.economy.commands.EcoCommand;
import ua.pelrofen.omnix.modules.economy.commands.PayCommand;
import ua.pelrofen.omnix.modules.economy.commands.SellCommand;
import ua.pelrofen.omnix.modules.economy.listeners.EconomyListener;
import ua.pelrofen.omnix.modules.economy.managers.EconomyManager;

public class EconomyModule extends OmniXModule {

    /**
     * Null until onEnable runs; getEconomyManager returns this field as is.
     */
    private EconomyManager economyManager;
    private OmniXEconomy vaultEconomy;

    public EconomyModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Economy";
    }

    @Override
    public void onEnable() {
        this.economyManager = new EconomyManager(plugin);
        // OmniXEconomy takes the manager, so the manager has to exist before this line.
        this.vaultEconomy = new OmniXEconomy(plugin, economyManager);

        // Register Vault
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            // Highest priority makes Bukkit's service lookup prefer this provider over Economy
            // providers registered at lower priorities.
            Bukkit.getServicesManager().register(Economy.class, vaultEconomy, plugin, ServicePriority.Highest);
            plugin.getLogger().info("Vault Economy provider registered successfully.");
        }

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new OmniXExpansion(plugin, economyManager).register();
        }

        // Each getCommand check skips a command that is not declared in the plugin description,
        // where getCommand returns null.
        if (plugin.getCommand("eco") != null) {
            plugin.getCommand("eco").setExecutor(new EcoCommand(economyManager));
        }
        if (plugin.getCommand("balance") != null) {
            plugin.getCommand("balance").setExecutor(new BalCommand(economyManager));
        }
        if (plugin.getCommand("pay") != null) {
            plugin.getCommand("pay").setExecutor(new PayCommand(economyManager));
        }
        if (plugin.getCommand("cheque") != null) {
            plugin.getCommand("cheque").setExecutor(new ChequeCommand(economyManager));
        }
        if (plugin.getCommand("sell") != null) {
            plugin.getCommand("sell").setExecutor(new SellCommand(economyManager));
        }

        // Register Listeners
        plugin.getServer().getPluginManager().registerEvents(new EconomyListener(economyManager), plugin);
    }

    @Override
    public void onDisable() {
        // Unregister Vault if necessary
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            // Unregisters the same provider instance that onEnable registered.
            Bukkit.getServicesManager().unregister(Economy.class, vaultEconomy);
        }
    }

    public EconomyManager getEconomyManager() {
        return economyManager;
    }
}
