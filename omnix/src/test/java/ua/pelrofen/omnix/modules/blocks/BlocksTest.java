/*
 * Tests custom blocks. A stone carrying an omnix_block_id tag that matches a created template is
 * recorded in the placed_blocks table when placed, and it fires that template's triggers, also
 * after a restart. Blocks that are untagged or tagged with an unknown id fire nothing and record
 * nothing. Each trigger carries a message effect with its type name, so output lines such as
 * "[Admin] BLOCK_PLACE" show which trigger ran.
 */
package ua.pelrofen.omnix.modules.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.ServerTest;
import ua.pelrofen.omnix.modules.blocks.api.BlockTrigger;
import ua.pelrofen.omnix.modules.blocks.api.BlockTriggerType;
import ua.pelrofen.omnix.modules.blocks.api.CustomBlock;
import ua.pelrofen.omnix.modules.items.api.effects.types.MessageEffect;

class BlocksTest extends ServerTest {

    /**
     * The sequence makes Admin an operator, opens the main menu and its slot-29 editor, and clicks
     * slot 49 to create a template. The first click gives block_1 and the next gives block_2.
     */
    private static final String[] CREATE = {"join Admin", "op Admin", "Admin /omnix", "Admin click 29", "Admin click 49"};

    /**
     * Adds one trigger per BlockTriggerType directly to the template returned by the manager. The
     * test calls it again after each restart and re-creation.
     */
    private static void addTriggers(String id) {
        CustomBlock b = OmniX.getInstance().getModuleManager().getModule(BlocksModule.class).getBlockManager().getBlockTemplate(id);
        for (BlockTriggerType type : BlockTriggerType.values()) {
            BlockTrigger t = new BlockTrigger(type);
            t.addEffect(new MessageEffect(type.name()));
            b.getTriggers().add(t);
        }
    }

    /**
     * The tag key is omnix_block_id under the plugin's namespace, and the item is placed in
     * Admin's main hand.
     */
    private static void holdTagged(String id) {
        ItemStack it = new ItemStack(Material.STONE);
        ItemMeta meta = it.getItemMeta();
        meta.getPersistentDataContainer().set(new NamespacedKey(OmniX.getInstance(), "omnix_block_id"), PersistentDataType.STRING, id);
        it.setItemMeta(meta);
        Bukkit.getPlayer("Admin").getInventory().setItemInMainHand(it);
    }

    /**
     * Lists every row as "location=block_id;", for example "world,2,64,2=block_1;". An empty
     * string means the table holds no rows.
     */
    private static String records() throws Exception {
        StringBuilder sb = new StringBuilder();
        try (Connection c = OmniX.getInstance().getDatabaseManager().getConnection();
                ResultSet rs = c.createStatement().executeQuery("SELECT location, block_id FROM placed_blocks")) {
            while (rs.next()) sb.append(rs.getString(1)).append('=').append(rs.getString(2)).append(';');
        }
        return sb.toString();
    }

    @Test
    void taggedBlockIsRecordedAndRunsTriggersAfterRestart() throws Exception {
        String out = run(CREATE);
        assertHas(out, "Блок block_1 створено!", "STONE \"block_1\"");
        assertHas(run("Admin click 49"), "Блок block_2 створено!", "STONE \"block_1\"", "STONE \"block_2\"");
        addTriggers("block_1");
        holdTagged("block_1");
        // The editor is closed first so that the placement happens in the world.
        assertHas(run("Admin close", "Admin place 2 64 2"), "[Admin] BLOCK_PLACE");
        assertEquals("world,2,64,2=block_1;", records());

        restart();
        run(CREATE);
        addTriggers("block_1");
        out = run("Admin close", "Admin rightclick block 2 64 2", "Admin leftclick block 2 64 2", "Admin break 2 64 2");
        // The right click and the left click each produce one INTERACT line, so the split yields
        // three pieces.
        assertEquals(2, out.split("\\[Admin] INTERACT").length - 1, out);
        assertHas(out, "[Admin] BLOCK_BREAK");
        // Breaking the block removes its row.
        assertEquals("", records());
        // Plain stone placed and broken at the same spot afterwards fires nothing, so the recorded
        // entry is gone along with the row.
        assertLacks(run("Admin hand STONE", "Admin place 2 64 2", "Admin break 2 64 2"), "BLOCK_");
    }

    @Test
    void untaggedAndUnknownBlocksDoNothing() throws Exception {
        run(CREATE);
        addTriggers("block_1");
        // block_9 has no template, so this tagged stone must behave like plain stone.
        holdTagged("block_9");
        String out = run("Admin close", "Admin place 3 64 3", "Admin rightclick block 3 64 3", "Admin break 3 64 3",
                "Admin hand STONE", "Admin place 4 64 4", "Admin rightclick block 4 64 4", "Admin break 4 64 4");
        assertLacks(out, "BLOCK_", "INTERACT");
        assertEquals("", records());
    }
}
