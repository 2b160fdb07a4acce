/*
 * Checks that play time is counted in seconds, that a reward command runs as console exactly at
 * its threshold and only once, that non-ops cannot add rewards, and that the stored total is kept
 * across a restart and shown in hours and minutes.
 */
package ua.pelrofen.omnix.modules.playtime;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;

class PlayTimeTest extends ServerTest {

    @Test
    void countsSecondsRewardsAtTheSecondAndKeeps() throws Exception {
        // The reward set for 3 fires on the 60th tick, not the 59th, which is three seconds at 20
        // ticks a second. Steve's addreward is refused.
        String out = run("join Admin", "op Admin", "join Steve", "Steve /playtime", "Admin /playtime addreward 3 eco give %player% 7",
                "Steve /pt addreward 1 eco give %player% 9", "tick 59");
        assertHas(out, "[Steve] Ваш час у грі: 0 годин, 0 хвилин.", "[Admin] Нагороду додано!");
        assertLacks(out, "Видали", "[Steve] Нагороду");
        out = run("tick 1");
        assertHas(out, "[Console] Видали 7.0$ гравцю Steve", "[Steve] Ви отримали нагороду за 0 хвилин гри на сервері!");
        // A further 40 ticks must not pay the reward again.
        assertLacks(run("tick 40", "quit Steve"), "Видали");

        try (Connection c = OmniX.getInstance().getDatabaseManager().getConnection()) {
            // Adds 3720 seconds directly in the database. That is 1 hour 2 minutes, and with the
            // few seconds already counted, /pt shows "1 годин, 2 хвилин" after the restart.
            c.createStatement().executeUpdate("UPDATE playtime SET time_played = time_played + 3720");
        }
        restart();
        assertHas(run("join Steve", "Steve /pt"), "[Steve] Ваш час у грі: 1 годин, 2 хвилин.");
    }
}
