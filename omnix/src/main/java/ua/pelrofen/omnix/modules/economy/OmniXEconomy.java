/*
 * Exposes the plugin's stored balances through Vault's Economy interface so other plugins can
 * read, check, withdraw and deposit money. Every balance call delegates to EconomyManager and
 * waits on its future with join(). Callers get a plain value, but their thread blocks until the
 * database work finishes. World arguments are ignored, and name-based overloads resolve the name
 * with Bukkit.getOfflinePlayer before reusing the OfflinePlayer versions. All bank operations
 * answer NOT_IMPLEMENTED.
 */
package ua.pelrofen.omnix.modules.economy;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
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
        // Vault sees this provider as enabled exactly while the plugin is enabled.
        return plugin.isEnabled();
    }

    @Override
    public String getName() {
        return plugin.getName();
    }

    @Override
    public boolean hasBankSupport() {
        return false;
    }

    @Override
    public int fractionalDigits() {
        // Matches format, which prints two decimals.
        return 2;
    }

    @Override
    public String format(double amount) {
        // Uses the JVM default locale, so 12.5 becomes "12.50$" and the decimal separator may be a
        // comma in some locales; the sign follows the number.
        return String.format("%.2f", amount) + "$";
    }

    @Override
    public String currencyNamePlural() {
        return "$";
    }

    @Override
    public String currencyNameSingular() {
        return "$";
    }

    // Рахунок є в кожного гравця: без запису в БД його баланс 0
    @Override
    public boolean hasAccount(String playerName) {
        return true;
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        return true;
    }

    @Override
    public boolean hasAccount(String playerName, String worldName) {
        return true;
    }

    @Override
    public boolean hasAccount(OfflinePlayer player, String worldName) {
        return true;
    }

    @Override
    public double getBalance(String playerName) {
        // The name is resolved to an OfflinePlayer first, so the lookup goes by UUID in the
        // balances table.
        return getBalance(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        // join() blocks until the async query completes; EconomyManager returns 0.0 both for a
        // missing row and after a database error.
        return manager.getBalance(player.getUniqueId()).join();
    }

    @Override
    public double getBalance(String playerName, String world) {
        return getBalance(playerName);
    }

    @Override
    public double getBalance(OfflinePlayer player, String world) {
        return getBalance(player);
    }

    @Override
    public boolean has(String playerName, double amount) {
        return has(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        // The comparison is inclusive: a balance of 50 has 50 but not 50.01.
        return getBalance(player) >= amount;
    }

    @Override
    public boolean has(String playerName, String worldName, double amount) {
        return has(playerName, amount);
    }

    @Override
    public boolean has(OfflinePlayer player, String worldName, double amount) {
        return has(player, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        return withdrawPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        // This early rejection reads the balance once. For example, a balance of 30 and an amount
        // of 50 give FAILURE with amount 0 and balance 30.
        if (balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Недостатньо коштів.");
        }
        // The manager's UPDATE also requires balance >= amount. If the balance dropped between the
        // read above and this write, or the database fails, no money moves and false comes back
        // here.
        if (!manager.withdrawBalance(player.getUniqueId(), amount).join()) {
            return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Не вдалося списати кошти.");
        }
        // The reported balance is read again after the write with a second query, so it shows the
        // stored value rather than balance minus amount.
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
        return withdrawPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, String worldName, double amount) {
        return withdrawPlayer(player, amount);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        return depositPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        // addBalance inserts or adds, so a first deposit creates the row. With no row, a deposit
        // of 20 stores 20; an existing 50 becomes 70.
        if (!manager.addBalance(player.getUniqueId(), amount).join()) {
            return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Не вдалося зарахувати кошти.");
        }
        return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
        return depositPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount) {
        return depositPlayer(player, amount);
    }

    // Банків OmniX не має
    private EconomyResponse noBanks() {
        // Shared by every bank method; amount and balance are both reported as 0.
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, "Банки не підтримуються.");
    }

    @Override
    public EconomyResponse createBank(String name, String player) {
        return noBanks();
    }

    @Override
    public EconomyResponse createBank(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse deleteBank(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankBalance(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankHas(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankWithdraw(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankDeposit(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public List<String> getBanks() {
        // Returns a new empty list on each call, in line with hasBankSupport returning false.
        return new ArrayList<>();
    }

    @Override
    public boolean createPlayerAccount(String playerName) {
        // Nothing is written here; the row appears with the first deposit, and until then
        // getBalance reads 0.
        return true;
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player) {
        return true;
    }

    @Override
    public boolean createPlayerAccount(String playerName, String worldName) {
        return true;
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player, String worldName) {
        return true;
    }
}
