/*
 * Tests custom items in two ways. The first builds an item through the admin editor clicks, whose
 * right-click trigger runs lightning and message effects. The second registers items with triggers
 * directly through the item manager, to check that the trigger type and each condition decide
 * which effects fire. The trigger helper gives each trigger one condition and one message, so
 * every trigger that fires leaves its own chat line.
 */
package ua.pelrofen.omnix.modules.items;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;
import ua.pelrofen.omnix.modules.items.api.CustomItem;
import ua.pelrofen.omnix.modules.items.api.ItemTrigger;
import ua.pelrofen.omnix.modules.items.api.TriggerType;
import ua.pelrofen.omnix.modules.items.api.conditions.ItemCondition;
import ua.pelrofen.omnix.modules.items.api.conditions.types.ChanceCondition;
import ua.pelrofen.omnix.modules.items.api.conditions.types.PermissionCondition;
import ua.pelrofen.omnix.modules.items.api.effects.types.MessageEffect;
import ua.pelrofen.omnix.modules.items.managers.CustomItemManager;

class ItemsTest extends ServerTest {

    @Test
    void editorBuildsItemWhoseRightClickFiresEffects() {
        // A long click path through the item editor. The assertions record the states it passes
        // through: two items created, a RIGHT_CLICK trigger with two effects, and an item handed
        // out.
        String out = run("join Admin", "op Admin", "Admin /omnix", "Admin click 13", "Admin click 49", "Admin click 26",
                "Admin click 49", "Admin click 13", "Admin click 49", "Admin click 0", "Admin click 48", "Admin click 50",
                "Admin click 53", "Admin click 53", "Admin click 15", "Admin click 26");
        assertHas(out, "opened \"Редактор: item_1\"", "opened \"Редактор: item_2\"", "0: COMPARATOR \"RIGHT_CLICK\" | Ефектів: 0",
                "0: GLOWSTONE_DUST \"Lightning\"", "1: GLOWSTONE_DUST \"Message\"", "Ефектів: 2", "Кількість тригерів: 1",
                "[Admin] Ви отримали предмет!", "STICK \"item_1\" |", "0: STICK \"item_2\" |");

        // With the default look direction the message effect fires but no lightning is logged.
        out = run("Admin close", "Admin rightclick air");
        assertHas(out, "[Admin] Ви використали предмет!");
        assertLacks(out, "lightning");

        // Shift-clicking the listed item gives item_2. Pitch 90 makes Admin look straight down,
        // and the lightning then lands on the block below at 0, 63, 0, logged before the use
        // message.
        out = run("Admin hand AIR", "Admin /omnix", "Admin click 13", "Admin click 0 shift", "Admin close",
                "Admin move 0.5 64 0.5 0 90", "Admin rightclick air");
        assertHas(out, "[Admin] Ви отримали item_2", "lightning at world 0.0 63.0 0.0\n[Admin] Ви використали предмет!");

        // A left click, another hotbar slot, or a plain STICK of the same material but built
        // without the manager must all fire nothing.
        out = run("Admin leftclick air", "Admin select 1", "Admin hand STICK", "Admin rightclick air");
        assertLacks(out, "Ви використали", "lightning");
    }

    @Test
    void triggerTypeAndConditionsGateEffects() {
        run("join Admin", "op Admin", "join Steve");
        CustomItemManager m = OmniX.getInstance().getModuleManager().getModule(ItemsModule.class).getItemManager();
        CustomItem item = new CustomItem("wand");
        // The triggers are added after registration, and the assertions still expect them to
        // apply.
        m.registerItem(item);
        // Three triggers: a permission only the op passes, a 0 percent chance that never passes,
        // and a left click at 100 percent.
        item.addTrigger(trigger(TriggerType.RIGHT_CLICK, "perm", new PermissionCondition("omnix.wand")));
        item.addTrigger(trigger(TriggerType.RIGHT_CLICK, "never", new ChanceCondition(0)));
        item.addTrigger(trigger(TriggerType.LEFT_CLICK, "left", new ChanceCondition(100)));
        for (String name : new String[] {"Admin", "Steve"}) {
            Bukkit.getPlayer(name).getInventory().setItemInMainHand(m.buildItemStack(item));
        }
        // Steve clicks a block rather than air, so block clicks go through the same trigger path.
        // His right click is still stopped by the permission condition.
        String out = run("Admin rightclick air", "Steve rightclick block 0 63 0", "Steve leftclick block 0 63 0");
        assertHas(out, "[Admin] perm", "[Steve] left");
        assertLacks(out, "[Steve] perm", "never", "[Admin] left");
    }

    /**
     * Builds a trigger of the given type with one condition and one message effect, so a passing
     * trigger appears as "[player] text" in the output.
     */
    private static ItemTrigger trigger(TriggerType type, String text, ItemCondition c) {
        ItemTrigger t = new ItemTrigger(type);
        t.addCondition(c);
        t.addEffect(new MessageEffect(text));
        return t;
    }
}
