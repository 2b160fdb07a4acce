/*
 * Runs economy commands and checks their messages and resulting balances: /eco give, take and set,
 * /balance, /pay, /cheque with redeeming, and /sell by a price table. The Vault Economy provider
 * and the %omnix_balance% placeholder are checked to read the same balances. Most tests begin with
 * rich, which makes Admin an operator holding 1000.
 */
package ua.pelrofen.omnix.modules.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class EconomyTest extends ServerTest {

    /**
     * Puts the three setup lines in front of the extra lines and runs them as one batch, returning
     * that batch's whole output.
     */
    private String rich(String... more) {
        String[] lines = new String[3 + more.length];
        lines[0] = "join Admin";
        lines[1] = "op Admin";
        lines[2] = "Admin /eco set Admin 1000";
        System.arraycopy(more, 0, lines, 3, more.length);
        return run(lines);
    }

    @Test
    void ecoGiveTakeSetAndBalance() {
        // Steve goes from 0 to 500 and then to 400. Balance queries print two decimals
        // ("400.00$"), while change messages print the plain double ("500.0$").
        String out = rich("join Steve", "Admin /eco give Steve 500", "Admin /eco take Steve 100", "Admin /balance Steve",
                "Admin /balance", "Steve /balance", "Steve /bal Admin", "console balance Steve");
        assertHas(out, "[Admin] Баланс гравця Admin встановлено на 1000.0$", "[Admin] Видали 500.0$ гравцю Steve",
                "[Admin] Забрали 100.0$ у гравця Steve", "[Admin] Баланс Steve: 400.00$", "[Admin] Ваш баланс: 1000.00$",
                "[Steve] Ваш баланс: 400.00$", "[Steve] Баланс Admin: 1000.00$", "[Console] Баланс Steve: 400.00$");
        // "NaN" is refused like "abc", and 400.01 is above Steve's 400, so every line here leaves
        // the balance at 400.
        out = run("Admin /eco give Steve abc", "Admin /eco give Steve NaN", "Admin /eco take Steve 400.01",
                "Admin /eco give Steve", "Admin /eco foo Steve 5", "Steve /eco give Steve 5",
                "Steve /balance", "console balance");
        assertHas(out, "[Admin] Невірний формат суми!", "[Admin] У гравця Steve недостатньо коштів.",
                "[Admin] Використання: /eco", "[Admin] Невідома дія.",
                "[Steve] Недостатньо прав!", "[Steve] Ваш баланс: 400.00$", "[Console] Використання: /bal [гравець]");
    }

    @Test
    void payMovesMoneyAndRefuses() {
        // 1000 - 250 leaves Admin with 750, and Steve receives 250.
        String out = rich("join Steve", "Admin /pay Steve 250", "Admin /balance", "Steve /balance");
        assertHas(out, "[Admin] Ви переказали 250.0$ гравцю Steve", "[Steve] Ви отримали 250.0$ від гравця Admin",
                "[Admin] Ваш баланс: 750.00$", "[Steve] Ваш баланс: 250.00$");
        // Every line is refused: paying oneself, 0, NaN, an unknown player, 750.01 against 750,
        // "abc" and a missing amount. Both balances stay at 750 and 250.
        out = run("Admin /pay Admin 5", "Admin /pay Steve 0", "Admin /pay Steve NaN", "Admin /pay Nobody 5",
                "Admin /pay Steve 750.01",
                "Admin /pay Steve abc", "Admin /pay Steve", "Admin /balance", "Steve /balance");
        assertHas(out, "[Admin] Ви не можете переказати гроші самому собі.", "[Admin] Гравця не знайдено.",
                "[Admin] Невірний формат суми.",
                "[Admin] Недостатньо коштів на балансі.", "[Admin] Використання: /pay", "[Admin] Ваш баланс: 750.00$",
                "[Steve] Ваш баланс: 250.00$", "[Admin] Сума повинна бути більшою за 0.");
    }

    @Test
    void chequePaysBackOnce() {
        // The cheque takes 200 at once (1000 to 800) and puts a named paper in slot 0 whose lore
        // carries the amount and the issuer.
        String out = rich("Admin /cheque 200", "Admin /balance", "show player Admin");
        assertHas(out, "[Admin] Ви створили чек на $200.0.", "[Admin] Ваш баланс: 800.00$",
                "inventory 0: PAPER \"Банківський Чек\" | Сума: $200.0 | Від: Admin");
        // Two right clicks cash the cheque only once, because the paper is used up by the first
        // click; the balance returns to 1000.
        out = run("Admin rightclick air", "Admin rightclick air", "Admin /balance", "show player Admin");
        assertHas(out, "[Admin] Ви перевели в готівку чек на $200.0.", "[Admin] Ваш баланс: 1000.00$");
        assertEquals(1, out.split("в готівку", -1).length - 1, out);
        assertLacks(out, "PAPER");
        // 1000.5 exceeds 1000, while "abc", "NaN", 0 and a missing amount are rejected. Plain
        // paper with no cheque data pays nothing and stays as an unnamed PAPER.
        out = run("Admin /cheque 1000.5", "Admin /cheque abc", "Admin /cheque NaN", "Admin /cheque 0", "Admin /cheque",
                "Admin hand PAPER", "Admin rightclick air", "Admin /balance", "show player Admin");
        assertHas(out, "[Admin] Недостатньо коштів.", "[Admin] Невірна сума.", "[Admin] Використання: /cheque <сума>",
                "[Admin] Ваш баланс: 1000.00$", "inventory 0: PAPER\n");
        assertLacks(out, "Ви створили", "в готівку", "Банківський");
        // 64 * 36 = 2304 stone fills all 36 storage slots. The new cheque is therefore dropped as
        // an item at Admin's position, and 100 is still taken (1000 to 900).
        Bukkit.getPlayer("Admin").getInventory().addItem(new ItemStack(Material.STONE, 64 * 36));
        out = run("Admin /cheque 100", "Admin /balance");
        assertHas(out, "spawned ITEM #1 at world 0.5 64.0 0.5 PAPER \"Банківський Чек\" | Сума: $100.0",
                "[Admin] Ви створили чек на $100.0.", "[Admin] Ваш баланс: 900.00$");
    }

    @Test
    void sellPaysByPriceTable() {
        // Three diamonds pay 300, which is 100 each, and the hand is left empty.
        String out = run("join Admin", "op Admin", "Admin hand DIAMOND 3", "Admin /sell", "show player Admin", "Admin /balance");
        assertHas(out, "[Admin] Ви продали 3x DIAMOND за $300.0.", "[Admin] Ваш баланс: 300.00$");
        assertLacks(out, "inventory 0");
        // A stick has no price, and an empty hand is refused, so the balance stays at 300.
        out = run("Admin hand STICK", "Admin /sell", "Admin hand AIR", "Admin /sell", "Admin /balance");
        assertHas(out, "[Admin] Цей предмет не можна продати.", "[Admin] Ви не тримаєте предмет у руці.",
                "[Admin] Ваш баланс: 300.00$");
    }

    @Test
    void vaultProviderUsesTheSameBalances() {
        // The plugin must have registered itself as the Vault Economy provider in Bukkit's
        // services manager.
        Economy eco = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        assertEquals("OmniX", eco.getName());
        assertTrue(eco.isEnabled());
        run("console eco set Steve 100");
        OfflinePlayer steve = Bukkit.getOfflinePlayer("Steve");
        // Trace: the balance is set to 100, a deposit of 50 makes 150, and a withdrawal of 150.5
        // fails while reporting 150. A withdrawal of 30 leaves 120, has(120.01) is false, and the
        // world overload takes 20 to leave 100, which /balance confirms.
        assertEquals(100.0, eco.getBalance(steve));
        assertTrue(eco.depositPlayer(steve, 50).transactionSuccess());
        EconomyResponse r = eco.withdrawPlayer(steve, 150.5);
        assertFalse(r.transactionSuccess());
        assertEquals(150.0, r.balance);
        assertEquals(120.0, eco.withdrawPlayer(steve, 30).balance);
        assertFalse(eco.has(steve, 120.01));
        assertEquals(100.0, eco.withdrawPlayer("Steve", "world", 20).balance);
        assertHas(run("console balance Steve"), "[Console] Баланс Steve: 100.00$");
    }

    @Test
    void balancePlaceholderHasTwoDecimals() {
        run("join Steve", "console eco set Steve 12.5");
        // The balance is formatted with two decimals (12.5 becomes "12.50"), and an unknown omnix
        // placeholder is left as written.
        assertEquals("Гроші: 12.50, %omnix_nope%",
                PlaceholderAPI.setPlaceholders(Bukkit.getPlayer("Steve"), "Гроші: %omnix_balance%, %omnix_nope%"));
    }
}
