/*
 * Tests custom enchants. An enchant is created through the menu and applied by shift-clicking it
 * while an item is held, and getEnchantsOnItem reads it back. An enchant built in code gets one
 * trigger per EnchantTriggerType, and those triggers fire only while the enchanted item is in the
 * selected hotbar slot.
 */
package ua.pelrofen.omnix.modules.enchants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;
import ua.pelrofen.omnix.modules.enchants.api.CustomEnchant;
import ua.pelrofen.omnix.modules.enchants.api.EnchantTrigger;
import ua.pelrofen.omnix.modules.enchants.api.EnchantTriggerType;
import ua.pelrofen.omnix.modules.enchants.api.effects.MagnetismEffect;
import ua.pelrofen.omnix.modules.enchants.managers.CustomEnchantManager;
import ua.pelrofen.omnix.modules.items.api.effects.types.MessageEffect;

class EnchantsTest extends ServerTest {

    private static CustomEnchantManager manager() {
        return OmniX.getInstance().getModuleManager().getModule(EnchantsModule.class).getEnchantManager();
    }

    @Test
    void shiftClickAppliesEnchantToHeldItem() {
        // Slot 15 opens the enchant menu and slot 49 creates ench_1. A shift-click with an empty
        // hand applies nothing, so no inventory line appears.
        String out = run("join Admin", "op Admin", "Admin /omnix", "Admin click 15", "Admin click 49", "Admin click 0 shift",
                "show player Admin");
        assertHas(out, "Чари ench_1 створено!", "0: ENCHANTED_BOOK \"Кастомні Чари\" | Макс. рівень: 3");
        assertLacks(out, "inventory 0:");
        // With a sword held, the same shift-click adds the enchant at level 1, which shows as a
        // lore line.
        assertHas(run("Admin hand DIAMOND_SWORD", "Admin click 0 shift", "show player Admin"),
                "inventory 0: DIAMOND_SWORD | Кастомні Чари 1\n");
        ItemStack sword = Bukkit.getPlayer("Admin").getInventory().getItemInMainHand();
        assertEquals(Map.of(manager().getEnchant("ench_1"), 1), manager().getEnchantsOnItem(sword));
        // A plain sword yields an empty map rather than null.
        assertEquals(Map.of(), manager().getEnchantsOnItem(new ItemStack(Material.DIAMOND_SWORD)));
    }

    @Test
    void triggersRunOnHitMineAndTimerOnlyWithEnchantedItemInHand() {
        run("join Admin", "Admin hand DIAMOND_SWORD");
        CustomEnchant ench = new CustomEnchant("e", "E", 1);
        for (EnchantTriggerType type : EnchantTriggerType.values()) {
            EnchantTrigger t = new EnchantTrigger(type);
            // PASSIVE_TICK gets a MagnetismEffect so that its work shows as a velocity on the
            // dropped item. Every other type prints its own name.
            t.addEffect(type == EnchantTriggerType.PASSIVE_TICK ? new MagnetismEffect(5) : new MessageEffect(type.name()));
            ench.getTriggers().add(t);
        }
        manager().registerEnchant(ench);
        Player p = Bukkit.getPlayer("Admin");
        manager().applyEnchant(p.getInventory().getItemInMainHand(), ench, 1);
        // The diamond lies 3 blocks along x from Admin's 0.5, and the zombie lies 1 block along x.
        Item drop = p.getWorld().dropItem(new Location(p.getWorld(), 3.5, 64, 0.5), new ItemStack(Material.DIAMOND));
        int zombie = p.getWorld().spawnEntity(new Location(p.getWorld(), 1.5, 64, 0.5), EntityType.ZOMBIE).getEntityId();

        // The left click on the zombie should fire MELEE_ATTACK, the arrow damage BOW_ATTACK, and
        // the break MINE_BLOCK, each exactly once.
        String out = run("Admin leftclick entity #" + zombie, "damage Admin #" + zombie + " 1 arrow", "Admin break 0 63 0");
        for (String type : new String[] {"MELEE_ATTACK", "BOW_ATTACK", "MINE_BLOCK"}) {
            assertEquals(1, out.split("\\[Admin] " + type).length - 1, out);
        }
        // The item has no pull before ticks pass. After 20 ticks its x velocity is -0.5, pointing
        // back toward Admin's lower x.
        assertEquals(0, drop.getVelocity().getX());
        run("tick 20");
        assertEquals(-0.5, drop.getVelocity().getX());

        // The velocity is reset so the zero check at the end shows that no new pull occurred.
        drop.setVelocity(new Vector());
        // Selecting hotbar slot 1 leaves the enchanted sword unheld, so none of the same actions
        // or ticks may fire a trigger or move the drop.
        out = run("Admin select 1", "Admin leftclick entity #" + zombie, "damage Admin #" + zombie + " 1 arrow",
                "Admin break 1 63 0", "tick 20");
        assertLacks(out, "_ATTACK", "MINE_BLOCK");
        assertEquals(0, drop.getVelocity().getX());
    }
}
