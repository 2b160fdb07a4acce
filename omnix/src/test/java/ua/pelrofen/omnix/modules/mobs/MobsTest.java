/*
 * Tests custom mobs. Creating a boss from the menu and spawning it with the configured health,
 * damage, speed and id tag, plus its hit-triggered lightning. It checks that the create button
 * keeps working past 55 entries, and that a mob registered in code runs each skill on its own
 * trigger.
 */
package ua.pelrofen.omnix.modules.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;
import ua.pelrofen.omnix.modules.mobs.api.CustomMob;
import ua.pelrofen.omnix.modules.mobs.api.MobSkillTrigger;

class MobsTest extends ServerTest {

    /**
     * Opens the menu and shift-clicks entry 0. The tests show this spawns that mob at the player.
     */
    private static final String[] SPAWN = {"Admin /omnix", "Admin click 31", "Admin click 0 shift"};

    /**
     * Counts occurrences of part. Quoting makes it literal, and the -1 limit keeps trailing empty
     * pieces, so a match at the very end still counts. For example, "a-b-" split on "-" gives 3
     * pieces, so 2 matches.
     */
    private static int count(String out, String part) {
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void shiftClickSpawnsBossThatStrikesWhomItHits() {
        String out = run("join Admin", "op Admin", "Admin /omnix", "Admin click 31", "Admin click 49", "Admin click 0 shift");
        assertHas(out, "Бос boss_1 створено", "\"Кастомний Зомбі\" | ID: boss_1 | HP: 100.0",
                "spawned ZOMBIE #1 \"Кастомний Зомбі\" at world 0.5 64.0 0.5", "[Admin] Моб boss_1 заспавнений!");
        LivingEntity boss = Bukkit.getWorld("world").getLivingEntities().stream()
                .filter(e -> e.getType() == EntityType.ZOMBIE).findFirst().orElseThrow();
        assertEquals(100, boss.getHealth());
        assertEquals(100, boss.getAttribute(Attribute.MAX_HEALTH).getValue());
        assertEquals(3, boss.getAttribute(Attribute.ATTACK_DAMAGE).getValue());
        assertEquals(0.23, boss.getAttribute(Attribute.MOVEMENT_SPEED).getValue());
        assertEquals("boss_1", boss.getPersistentDataContainer().get(new NamespacedKey(OmniX.getInstance(), "omnix_mob_id"),
                PersistentDataType.STRING));
        assertTrue(boss.isCustomNameVisible());

        // Admin hitting the boss must not strike. Only the boss's own hit on Admin (source #1,
        // target Admin) calls lightning, once, at Admin's position 3, 64, 3.
        out = run("Admin move 3 64 3", "Admin leftclick entity #1", "damage #1 Admin 2");
        assertEquals(1, count(out, "lightning"), out);
        assertHas(out, "lightning at world 3.0 64.0 3.0");
    }

    @Test
    void createButtonWorksPastAFullMenu() {
        run("join Admin", "op Admin", "Admin /omnix", "Admin click 31");
        String[] clicks = new String[55];
        // 55 create clicks yield boss_55, so creation still works after the menu has filled.
        Arrays.fill(clicks, "Admin click 49");
        assertHas(run(clicks), "Бос boss_55 створено");
    }

    @Test
    void skillsRunOnTheirTriggers() {
        run("join Admin", "op Admin");
        CustomMob mob = new CustomMob("m", EntityType.ZOMBIE, "&cM");
        for (MobSkillTrigger t : MobSkillTrigger.values()) {
            // One skill per trigger, each reporting trigger, caster name, and victim name, or -
            // when there is none.
            mob.addSkill(t, (c, v) -> Bukkit.getPlayer("Admin").sendMessage(t + " " + c.getName() + " " + (v == null ? "-" : v.getName())));
        }
        OmniX.getInstance().getModuleManager().getModule(MobsModule.class).getMobManager().registerMob(mob);
        assertHas(run(SPAWN), "spawned ZOMBIE #1 \"M\"", "[Admin] ON_SPAWN M -");

        // "damage - #1" has no source, so ON_DAMAGED reports -. The first tick 20 lets one TIMER
        // run, and after the kill no more follow.
        String out = run("damage Admin #1 2", "damage - #1 2", "damage #1 Admin 2", "tick 20", "kill Admin #1", "tick 20");
        assertHas(out, "ON_DAMAGED M Admin", "ON_DAMAGED M -", "ON_ATTACK M Admin", "ON_DEATH M Admin");
        assertEquals(1, count(out, "TIMER M -"), out);
        // With ON_SPAWN printed in the earlier run, exactly four ON_ lines here (two damaged, one
        // attack, one death) show no trigger fired twice.
        assertEquals(4, count(out, "[Admin] ON_"), out);
    }
}
