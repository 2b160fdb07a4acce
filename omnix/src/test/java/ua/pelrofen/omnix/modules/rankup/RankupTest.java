/*
 * Runs one scripted rankup session. With no ranks, slot 13 of the menu shows the top-rank star.
 * After an admin creates knight (500, 2) and novice (0, 1), Steve is placed on novice and offered
 * knight, and a purchase succeeds only with the full 500. After a restart, the ranks and Steve's
 * knight rank remain, and a new player starts on novice.
 */
package ua.pelrofen.omnix.modules.rankup;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class RankupTest extends ServerTest {

    @Test
    void buyNextRankByPriorityAndKeep() {
        String out = run("join Admin", "op Admin", "join Steve", "Steve /rankup", "Admin /rankup admincreate knight 500 2",
                "Admin /rankup admincreate novice 0 1", "Steve /rankup", "Steve click 13");
        assertHas(out, "13: NETHER_STAR \"Ви маєте максимальний ранг!\" | Ваш ранг: Невідомо", "[Admin] Ранг knight створено.",
                "13: REDSTONE_BLOCK \"Наступний ранг: knight\" | Ваш поточний ранг: novice |  | Вартість: 500.0 $ | Ваш баланс: 0.0 $ |  | Недостатньо коштів!");
        assertLacks(out, "Вітаємо");

        // Taking 1 back leaves 499, one short of 500. The click is refused even though the menu
        // opened with the green EMERALD_BLOCK.
        out = run("Steve close", "console eco give Steve 500", "Steve /rankup", "console eco take Steve 1", "Steve click 13");
        assertHas(out, "13: EMERALD_BLOCK \"Наступний ранг: knight\"", "Ваш баланс: 500.0 $ |  | Клік щоб підвищити ранг!",
                "[Steve] Недостатньо коштів!");
        assertLacks(out, "Вітаємо");

        // The purchase announces the rank, leaves 0.00, and hands an lp command to the console,
        // which this server reports as unknown.
        out = run("console eco give Steve 1", "Steve /rankup", "Steve click 13", "Steve /bal", "Steve /rankup");
        assertHas(out, "[Steve] Вітаємо! Ваш новий ранг: knight", "[Console] Unknown command: lp user Steve parent set knight",
                "[Steve] Ваш баланс: 0.00$", "NETHER_STAR \"Ви маєте максимальний ранг!\" | Ваш ранг: knight");

        restart();
        out = run("join Steve", "join Alex", "Steve /rankup", "Alex /rankup");
        assertHas(out, "[Steve]   13: NETHER_STAR \"Ви маєте максимальний ранг!\" | Ваш ранг: knight",
                "[Alex]   13: REDSTONE_BLOCK \"Наступний ранг: knight\" | Ваш поточний ранг: novice");
    }
}
