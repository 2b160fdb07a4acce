/*
 * Covers kits end to end: creating with argument checks, filling the contents in an editor
 * inventory that saves on close, and claiming from the /kit menu behind a per-kit permission and a
 * per-player cooldown. It also checks that the cooldown is stored across restarts and that
 * deleting a kit empties the menu. A second test checks that two claims in the same tick yield one
 * kit.
 */
package ua.pelrofen.omnix.modules.kits;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class KitsTest extends ServerTest {

    @Test
    void createEditClaimWithCooldownAndKeep() {
        // Covers a usage reply for a non-numeric cooldown, a create, a duplicate, and a non-op
        // create. Steve, with no kit permission, sees only the empty-menu barrier.
        String out = run("join Admin", "op Admin", "join Steve", "Admin /kit create starter x", "Admin /kit create starter 60",
                "Admin /kit create starter 60", "Steve /kit create other 5", "Steve /kit");
        assertHas(out, "[Admin] Використання: /kit create <назва> <кулдаун в сек>", "[Admin] Набір starter створено.",
                "[Admin] Набір з такою назвою вже існує.", "[Steve]   22: BARRIER \"У вас немає доступних наборів\"");
        assertLacks(out, "Набір other");

        // Items placed in the editor are saved on close. The second edit shows the diamonds were
        // kept before iron is added.
        run("Admin /kit edit starter", "Admin put 0 DIAMOND 3", "Admin close");
        out = run("Admin /kit edit starter", "show player Admin", "Admin put 1 IRON_INGOT 2", "Admin close");
        assertHas(out, "open \"Редактор Кіта: starter\" (54 slots)\n    0: DIAMOND x3", "[Admin] Набір starter успішно збережено!");

        // Granting omnix.kit.starter makes the kit appear for Steve. His second claim straight
        // after is refused with the time left.
        out = run("perm Steve omnix.kit.starter", "Steve /kit", "Steve click 0", "show player Steve", "Steve /kit", "Steve click 0");
        assertHas(out, "0: CHEST \"Набір: starter\" | Кулдаун: 60 сек.", "[Steve] Ви отримали набір starter!",
                "inventory 0: DIAMOND x3\n  inventory 1: IRON_INGOT x2");
        // The remaining time can read 59 or 60 depending on rounding of the part-second already
        // passed, so both are accepted.
        assertTrue(out.matches("(?s).*\\[Steve] Вам потрібно зачекати ще (59|60) сек\\..*"), out);
        // Admin claims at once while Steve waits, so the cooldown is kept per player.
        assertHas(run("Admin /kit", "Admin click 0"), "[Admin] Ви отримали набір starter!");

        restart();
        // The stored cooldown still blocks Steve after the restart.
        out = run("join Steve", "perm Steve omnix.kit.starter", "Steve /kit", "Steve click 0");
        assertHas(out, "CHEST \"Набір: starter\"", "[Steve] Вам потрібно зачекати ще ");
        // Admin, who claimed before the restart, gets the kit again with no wait message. After
        // the delete, Steve's menu is empty again.
        out = run("join Admin", "op Admin", "Admin /kit starter", "show player Admin", "Admin /kit delete starter", "Steve /kit");
        assertLacks(out, "зачекати");
        assertHas(out, "inventory 0: DIAMOND x3\n  inventory 1: IRON_INGOT x2", "[Admin] Набір видалено.", "BARRIER \"У вас немає доступних наборів\"");
    }

    @Test
    void kitCommandClaimsAfterCooldown() {
        run("join Admin", "op Admin", "join Steve", "Admin /kit create quick 1", "Admin /kit edit quick",
                "Admin put 0 DIAMOND", "Admin close", "Steve /kit quick", "perm Steve omnix.kit.quick");
        Player steve = Bukkit.getPlayer("Steve");
        steve.performCommand("kit quick"); // the second claim comes before the first is recorded
        steve.performCommand("kit quick");
        // Only one DIAMOND arrives after the tick, so the duplicate claim from the same tick was
        // refused.
        assertHas(run("tick 1", "show player Steve"), "[Steve] Ви отримали набір quick!", "inventory 0: DIAMOND\n");
        // Once the 1-second cooldown has passed, a new claim stacks the diamonds to x2.
        assertHas(run("sleep 2", "Steve /kit quick", "show player Steve"), "[Steve] Ви отримали набір quick!", "inventory 0: DIAMOND x2");
    }
}
