/*
 * Checks interactive signs, written as four |-separated lines whose first line is a bracketed
 * type. Creating one needs op or omnix.signs.create, and right-clicking a created sign applies its
 * heal, feed, warp, kit or command effect.
 */
package ua.pelrofen.omnix.modules.signs;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class SignsTest extends ServerTest {

    @Test
    void signsAreCreatedByOpsAndWork() {
        run("join Admin", "op Admin", "join Steve", "Admin /setwarp shop", "Admin /kit create starter 60", "Admin /kit edit starter",
                "Admin put 0 DIAMOND 2", "Admin close");
        // Without the create permission, the [Heal] text is refused, the block stays a plain
        // OAK_SIGN, and clicking it heals nothing.
        String out = run("Steve sign 1 64 1 [Heal]|||", "Steve rightclick block 1 64 1", "show block 1 64 1");
        assertHas(out, "[Steve] Немає прав на створення інтерактивних табличок.", "block world 1 64 1: OAK_SIGN\n");
        assertLacks(out, "Здоров'я");
        // Even with omnix.signs.create, the [Command] sign is refused, while a [Feed] sign written
        // over the same block right after it is accepted.
        out = run("perm Steve omnix.signs.create", "Steve sign 7 64 1 [Command]|op Steve||", "Steve sign 7 64 1 [Feed]|||");
        assertHas(out, "[Steve] Немає прав на створення інтерактивних табличок.\n[Steve] Інтерактивна табличка створена!");

        out = run("Admin sign 1 64 1 [Heal]|||", "Admin sign 2 64 1 [Feed]|||", "Admin sign 3 64 1 [Warp]|shop||",
                "Admin sign 4 64 1 [Kit]|starter||", "Admin sign 5 64 1 [Command]|bal|%player%|", "Admin sign 6 64 1 Hi|bal||");
        // Exactly five of the six signs become interactive; the sixth has no bracketed type on its
        // first line.
        assertHas(out, "[Admin] Інтерактивна табличка створена!\n".repeat(5));
        assertLacks(out, "створена!\n".repeat(6));

        Bukkit.getPlayer("Steve").setFoodLevel(5);
        out = run("damage - Steve 5", "Steve move 20 64 20", "perm Steve omnix.kit.starter", "Steve rightclick block 1 64 1",
                "Steve rightclick block 2 64 1", "Steve rightclick block 3 64 1", "Steve rightclick block 4 64 1",
                "Steve rightclick block 5 64 1", "Steve rightclick block 6 64 1", "show player Steve");
        // The %player% placeholder turns bal into bal Steve, so Steve's balance is printed under
        // his name. The Hi sign runs nothing, which is why no Ваш баланс line appears.
        assertHas(out, "[Steve] Здоров'я відновлено!", "[Steve] Голод відновлено!", "[Steve] teleported to world 0.5 64.0 0.5",
                "[Steve] Ви отримали набір starter!", "[Steve] Баланс Steve: 0.00$", "health 20.0/20.0, food 20", "inventory 0: DIAMOND x2");
        assertLacks(out, "Ваш баланс");
    }
}
