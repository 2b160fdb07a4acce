/*
 * Wires the custom-block feature into the plugin. Enabling creates the block manager, which starts
 * loading placed blocks from the database, and registers one listener that shares that manager.
 * Disabling only logs, and nothing is unregistered here.
 */
package ua.pelrofen.omnix.modules.blocks;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.blocks.listeners.BlockEventListener;
import ua.pelrofen.omnix.modules.blocks.managers.CustomBlockManager;

public class BlocksModule extends OmniXModule {

    private CustomBlockManager blockManager;

    public BlocksModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Blocks";
    }

    @Override
    protected void onEnable() {
        plugin.getLogger().info("Initializing Custom Blocks Manager...");
        this.blockManager = new CustomBlockManager(plugin);
        plugin.getServer().getPluginManager().registerEvents(
                new BlockEventListener(plugin, blockManager),
                plugin
        );
    }

    @Override
    protected void onDisable() {
        plugin.getLogger().info("Shutting down Custom Blocks Manager...");
    }

    /**
     * Returns null until onEnable has run.
     */
    public CustomBlockManager getBlockManager() {
        return blockManager;
    }
}
