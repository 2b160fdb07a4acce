/*
 * Exercises /tpa, /tpaccept and /tpdeny between two players. Accepting moves the sender to the
 * target's position, and accepting or denying leaves no request pending. A request older than 60
 * seconds is refused, as are a missing name, an offline or unknown target, and sending to oneself.
 * age backdates a request by reaching through reflection into the tpa command's executor and its
 * manager, so expiry is tested without waiting.
 */
package ua.pelrofen.omnix.modules.tpa;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;

class TpaTest extends ServerTest {

    /**
     * Looks only at fields declared on the object's own class. A field inherited from a superclass
     * is not found and throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @SuppressWarnings("unchecked")
    private static void age(String target, long millis) throws Exception {
        // Relies on a field named executor on the command, a field named manager on that executor,
        // and a requestTime map keyed by the target's UUID. The stored value is the current time
        // in milliseconds minus millis.
        Object manager = field(field(OmniX.getInstance().getCommand("tpa"), "executor"), "manager");
        ((Map<UUID, Long>) field(manager, "requestTime")).put(Bukkit.getPlayer(target).getUniqueId(),
                System.currentTimeMillis() - millis);
    }

    @Test
    void acceptTeleportsSenderToTarget() {
        String out = run("join Alice", "join Bob", "Bob move 10 64 10", "Alice /tpa Bob");
        assertHas(out, "[Alice] Запит на телепортацію надіслано до Bob.", "[Bob] Alice хоче телепортуватись до вас.",
                "[Bob] Напишіть /tpaccept або /tpdeny");
        // The second /tpaccept shows that the accepted request was removed.
        out = run("Bob /tpaccept", "Bob /tpaccept");
        assertHas(out, "[Alice] teleported to world 10.0 64.0 10.0", "[Alice] Ваш запит прийнято! Телепортація...",
                "[Bob] Ви прийняли запит.", "[Bob] У вас немає активних запитів.");
    }

    @Test
    void denyRefusesAndTellsSender() {
        String out = run("join Alice", "join Bob", "Alice /tpa Bob", "Bob /tpdeny", "Bob /tpaccept");
        assertHas(out, "[Bob] Ви відхилили запит.", "[Alice] Bob відхилив ваш запит.", "[Bob] У вас немає активних запитів.");
        assertLacks(out, "teleported");
    }

    @Test
    void requestExpiresAfter60Seconds() throws Exception {
        run("join Alice", "join Bob", "Bob move 10 64 10", "Alice /tpa Bob");
        // At 59 000 ms old, the request is still accepted; at 61 000 ms, it is refused as expired
        // and dropped, so the next accept finds nothing.
        age("Bob", 59_000);
        assertHas(run("Bob /tpaccept"), "[Alice] teleported to world 10.0 64.0 10.0");
        run("Alice /tpa Bob");
        age("Bob", 61_000);
        String out = run("Bob /tpaccept", "Bob /tpaccept");
        assertHas(out, "[Bob] Запит протерміновано.", "[Bob] У вас немає активних запитів.");
        assertLacks(out, "teleported");
    }

    @Test
    void badRequestsAreHandled() {
        String out = run("join Alice", "join Bob", "Alice /tpa", "Alice /tpa Zed", "Alice /tpa Alice", "Bob /tpdeny",
                "Alice /tpa Bob", "quit Alice", "Bob /tpaccept");
        assertHas(out, "[Alice] Використання: /tpa <гравець>", "[Alice] Гравець офлайн.",
                "[Alice] Ви не можете надіслати запит самому собі.", "[Bob] У вас немає активних запитів.",
                "[Bob] Гравець вже офлайн.");
    }
}
