/*
 * Tests the essentials commands: spawn and homes kept across restarts, /rtp landing, heal, feed,
 * fly and god, repair, invsee and enderchest, and gamemode parsing. It also checks that a
 * non-operator gets no effect from any of the operator commands.
 */
package ua.pelrofen.omnix.modules.essentials;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class EssentialsTest extends ServerTest {

    /**
     * Every successful /spawn prints this line, whichever spawn point is used.
     */
    private static final String TO_SPAWN = "✈ Телепортація на спавн успішно завершена!";

    @Test
    void spawnIsSetAndKeptAfterRestart() {
        // Before any /setspawn, /spawn goes to world 0.5 64.0 0.5.
        assertHas(run("join Admin", "op Admin", "Admin move 7 64 7", "Admin /spawn"),
                "[Admin] teleported to world 0.5 64.0 0.5", TO_SPAWN);
        // /setspawn stores the exact position 10 64 20 with no half-block centring, and /spawn
        // then uses it.
        assertHas(run("Admin move 10 64 20", "Admin /setspawn", "Admin move 100 64 100", "Admin /spawn"),
                "★ Точка спавну сервера успішно оновлена!", "[Admin] teleported to world 10.0 64.0 20.0", TO_SPAWN);
        restart();
        // After the restart, the non-operator Steve is refused /setspawn, but /spawn still reaches
        // the saved point.
        assertHas(run("join Steve", "Steve move 3 64 3", "Steve /setspawn", "Steve /spawn"),
                "[Steve] You do not have permission", "[Steve] teleported to world 10.0 64.0 20.0", TO_SPAWN);
    }

    @Test
    void homesNamedMissingAndKeptAfterRestart() {
        // A /sethome without a name stores the home as 'home', the namespaced omnix:sethome form
        // also works, and /home without a name uses 'home'.
        String out = run("join Admin", "Admin move 10 64 20", "Admin /sethome", "Admin move 50 64 50", "Admin /omnix:sethome base",
                "Admin move 0 64 0", "Admin /home", "Admin /home base", "Admin /home nothere");
        assertHas(out, "Дім 'home' успішно встановлено!", "Дім 'base' успішно встановлено!",
                "[Admin] teleported to world 10.0 64.0 20.0", "Телепортація до дому 'home'...",
                "[Admin] teleported to world 50.0 64.0 50.0", "Телепортація до дому 'base'...",
                "[Admin] ❌ Дім 'nothere' не знайдено!");
        restart();
        out = run("join Admin", "Admin /home base", "join Steve", "Steve /home base");
        // Homes are per player, so Steve has no 'base' even though Admin's survived the restart.
        assertHas(out, "[Admin] teleported to world 50.0 64.0 50.0", "[Steve] ❌ Дім 'base' не знайдено!");
    }

    @Test
    void rtpLandsOnTopOfTheGround() {
        String out = run("join Admin", "op Admin", "Admin /rtp");
        assertHas(out, "[Admin] Шукаємо безпечне місце...", "[Admin] Вас телепортовано у випадкове безпечне місце!");
        // (?s) lets .* span lines. The pattern requires x and z to be whole numbers plus .5, a
        // block centre, with y exactly 64.0.
        assertTrue(out.matches("(?s).*\\[Admin] teleported to world -?\\d+\\.5 64\\.0 -?\\d+\\.5\n.*"), out);
    }

    @Test
    void healFeedAndFly() {
        // 5 damage from full health leaves 15.0 of 20.0, which the next line checks.
        run("join Admin", "op Admin", "damage - Admin 5");
        Bukkit.getPlayer("Admin").setFoodLevel(3);
        assertHas(run("show player Admin"), "health 15.0/20.0, food 3,");
        // /heal restores both health and food to 20.
        assertHas(run("Admin /heal", "show player Admin"), "[Admin] Вас було вилікувано.", "health 20.0/20.0, food 20,");
        Bukkit.getPlayer("Admin").setFoodLevel(3);
        assertHas(run("Admin /feed", "show player Admin"), "[Admin] Ваш голод втамовано.", "food 20,");
        assertHas(run("Admin /fly", "show player Admin"), "[Admin] Режим польоту увімкнено.", "allow flight true, flying true");
        assertHas(run("Admin /fly", "show player Admin"), "[Admin] Режим польоту вимкнено.", "allow flight false, flying false");
    }

    @Test
    void godCancelsDamageUntilToggledOff() {
        // With god on, 5 damage leaves health at 20. After toggling off, the same damage leaves
        // 15.
        String out = run("join Zeus", "op Zeus", "Zeus /god", "damage - Zeus 5", "show player Zeus");
        assertHas(out, "[Zeus] Режим безсмертя увімкнено.", "health 20.0/20.0");
        out = run("Zeus /god", "damage - Zeus 5", "show player Zeus");
        assertHas(out, "[Zeus] Режим безсмертя вимкнено.", "health 15.0/20.0");
    }

    @Test
    void repairFixesDamagedToolOnly() {
        // The sword is given with damage 100. After the repair the inventory line has no damage
        // suffix, and a second /repair on the undamaged sword is refused.
        String out = run("join Admin", "op Admin", "Admin hand DIAMOND_SWORD 1 100", "Admin /repair", "show player Admin");
        assertHas(out, "[Admin] Предмет відремонтовано.", "inventory 0: DIAMOND_SWORD\n");
        assertHas(run("Admin /repair"), "[Admin] Цей предмет неможливо відремонтувати.");
        assertHas(run("Admin hand AIR", "Admin /repair"), "[Admin] Ви не тримаєте нічого в руках.");
    }

    @Test
    void invseeAndEnderchest() {
        String out = run("join Admin", "op Admin", "join Steve", "Steve hand DIAMOND 3", "Admin /invsee Steve");
        // The view is Steve's own inventory, so the three diamonds he holds appear in slot 0.
        assertHas(out, "[Admin] opened \"Player\" (41 slots)", "[Admin]   0: DIAMOND x3");
        assertHas(run("Admin close", "Admin /invsee Nobody", "Admin /invsee"), "[Admin] Гравця не знайдено.",
                "[Admin] Використання: /invsee <гравець>");
        // /ec is checked as a second form of /enderchest.
        assertHas(run("Admin /enderchest", "Admin close", "Admin /ec"), "[Admin] opened \"Ender Chest\" (27 slots)");
    }

    @Test
    void gamemodeByNumberAndName() {
        // The number 1 maps to CREATIVE, and the names survival and creative are also accepted.
        assertHas(run("join Admin", "op Admin", "Admin /gamemode 1", "show player Admin"),
                "[Admin] Режим гри змінено на CREATIVE.", ", CREATIVE,");
        assertHas(run("Admin /gm survival", "Admin /gamemode creative", "show player Admin"),
                "змінено на SURVIVAL.", ", CREATIVE,");
        // An unknown number and a missing argument are refused and leave the mode at CREATIVE.
        assertHas(run("Admin /gamemode 9", "Admin /gamemode", "show player Admin"), "[Admin] Невірний режим гри.",
                "[Admin] Використання: /gm <0/1/2/3>", ", CREATIVE,");
    }

    @Test
    void nonOpGetsNothingFromOpCommands() {
        String out = run("join Admin", "join Steve", "Steve hand DIAMOND_SWORD 1 100", "damage - Steve 5",
                "Steve /heal", "Steve /feed", "Steve /fly", "Steve /god", "damage - Steve 5", "Steve /repair",
                "Steve /invsee Admin", "Steve /enderchest", "Steve /gamemode 1", "Steve /rtp", "show player Steve");
        // Health 10.0 proves that both 5-point hits landed because /god was refused, the damage of
        // 100 proves /repair did nothing, and flight stays off.
        assertHas(out, "[Steve] Немає прав.", "health 10.0/20.0", "SURVIVAL, allow flight false", "(damage 100)");
        // Short prefixes are used so any success message from these commands would match.
        assertLacks(out, "[Steve] opened", "[Steve] teleported", "[Steve] Режим", "[Steve] Ва", "[Steve] Пред");
    }
}
