/*
 * Boots the plugin in each test, then checks three things: that exactly 22 modules log both
 * "Module enabled" and "Module disabled" with no severe lines, that /omnix opens the main menu
 * only for operators, and that the settings menu reloads config.yml from disk.
 */
package ua.pelrofen.omnix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CoreTest extends ServerTest {

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
     * of hits even at the end of the text. For example, "a,b," split on "," gives 3 pieces and 2
     * hits. Pattern.quote makes characters such as "[" literal.
     */
    private static int count(String out, String part) {
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enablesAndDisablesAllModules() {
        assertEquals(22, count(startLog, "Module enabled: "), startLog);
        assertLacks(startLog, "SEVERE", "Could not");
        String log = server.stop();
        // The field is cleared so the shared @AfterEach shutdown does not stop the server a second
        // time.
        server = null;
        assertEquals(22, count(log, "Module disabled: "), log);
        assertLacks(log, "SEVERE");
    }

    @Test
    void omnixOpensMainMenuForAdminsOnly() {
        String out = run("join Admin", "op Admin", "Admin /omnix");
        assertHas(out, "[Admin] opened \"Omni X - Головне Меню\" (45 slots)", "11: COMPASS \"Налаштування (Settings)\"",
                "13: DIAMOND_SWORD \"Custom Items\"", "15: ENCHANTED_BOOK", "29: FURNACE", "31: ZOMBIE_HEAD",
                "33: FIREWORK_ROCKET", "40: PAINTING");
        // Each filled menu slot prints as an indented line; exactly 7 means only the seven slots
        // asserted above are filled.
        assertEquals(7, count(out, "[Admin]   "), out);

        out = run("join Steve", "Steve /omnix", "console omnix");
        assertLacks(out, "[Steve] opened");
        assertHas(out, "[Steve] Немає прав.", "[Console] Лише гравці");
    }

    @Test
    void settingsReloadsConfigs() throws Exception {
        run("join Admin", "op Admin", "Admin /omnix");
        assertHas(run("Admin click 11"), "opened \"Omni X - Налаштування\" (27 slots)", "22: BARRIER \"Назад\"");

        Path config = dir.resolve("plugins/OmniX/config.yml");
        // The file is rewritten while the settings menu is open, so the next click on slot 11
        // there must read it from disk. getConfig is then checked for the new value.
        Files.writeString(config, "chat:\n  translate-url: http://127.0.0.1:1/translate\n");
        assertHas(run("Admin click 11"), "[Admin] closed inventory", "✔ Успішно перезавантажено всі конфігурації!");
        assertEquals("http://127.0.0.1:1/translate", OmniX.getInstance().getConfig().getString("chat.translate-url", ""));

        // Slot 22 of the settings menu returns to the main menu.
        assertHas(run("Admin /omnix", "Admin click 11", "Admin click 22"), "opened \"Omni X - Головне Меню\"");
    }
}
