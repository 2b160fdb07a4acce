/*
 * Drives the boss invasion event through the admin menu. It checks that the event announces its
 * start and only spawns a boss once a mob exists, places that boss near an online player and
 * broadcasts its coordinates to everyone. A second test checks that with nobody online, starting
 * the event spawns nothing.
 */
package ua.pelrofen.omnix.modules.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;

class EventsTest extends ServerTest {

    /**
     * Replayed to start the event. The first time it runs, no mob exists yet, so the event starts
     * but neither spawns nor announces anything.
     */
    private static final String[] START = {"Admin /omnix", "Admin click 33", "Admin click 0"};

    @Test
    void bossInvasionSpawnsBoss1NearAPlayerAndBroadcasts() {
        run("join Admin", "op Admin", "join Steve", "Steve move 100.5 64 40.5");
        String out = run(START);
        assertHas(out, "0: BEACON \"Вторгнення Боса\" | Статус: Зупинено", "[Admin] Івент Вторгнення Боса запущено!");
        assertLacks(out, "spawned", "Бос вторгся");

        // The same clicks that MobsTest shows creating boss_1. Starting the event again then has a
        // mob to spawn.
        run("Admin /omnix", "Admin click 31", "Admin click 49");
        out = run(START);
        Matcher m = Pattern.compile("spawned ZOMBIE #1 \"Кастомний Зомбі\" at world (\\S+) 64.0 (\\S+)").matcher(out);
        assertTrue(m.find(), out);
        double x = Double.parseDouble(m.group(1)), z = Double.parseDouble(m.group(2));
        // The spawn may land within 10 blocks on each axis of either player: Admin at the default
        // 0.5, 0.5, or Steve at 100.5, 40.5.
        assertTrue(Math.abs(x - 0.5) <= 10 && Math.abs(z - 0.5) <= 10 || Math.abs(x - 100.5) <= 10 && Math.abs(z - 40.5) <= 10, out);
        // The broadcast uses floored block coordinates. For example, x = -3.2 gives -4, while a
        // plain (int) cast would give -3.
        String news = "] [!] Бос вторгся на координати: " + (int) Math.floor(x) + ", " + (int) Math.floor(z);
        assertHas(out, "[Admin" + news, "[Steve" + news, "[Console" + news);
    }

    @Test
    void noPlayerOnlineSpawnsNothing() {
        run("join Admin", "op Admin", "Admin /omnix", "Admin click 31", "Admin click 49", "quit Admin");
        // Starts the event directly, because the only player has quit and no menu click is
        // possible.
        OmniX.getInstance().getModuleManager().getModule(EventModule.class).getEventManager().getEvent("boss_invasion").start();
        assertEquals(0, Bukkit.getWorld("world").getEntities().stream().filter(e -> e.getType() == EntityType.ZOMBIE).count());
    }
}
