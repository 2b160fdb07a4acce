/*
 * Serves a pack zip from the plugin's data folder over a built-in HTTP server and registers a join
 * listener that is handed that server. Enabling creates the folder, starts the server, then
 * registers the listener; disabling stops the server if one was created.
 */
package ua.pelrofen.omnix.modules.resourcepack;

import java.io.File;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;

public class ResourcePackModule extends OmniXModule {

    private ResourcePackServer server;
    private final File packFolder;
    private final File packZip;

    public ResourcePackModule(OmniX plugin) {
        super(plugin);
        this.packFolder = new File(plugin.getDataFolder(), "resourcepack");
        this.packZip = new File(packFolder, "pack.zip");
    }

    @Override
    public String getName() {
        return "ResourcePack";
    }

    @Override
    protected void onEnable() {
        if (!packFolder.exists()) {
            packFolder.mkdirs();
        }

        plugin.getLogger().info("Starting built-in HTTP server for Resource Pack...");

        // The pack is served over HTTP on port 8080
        try {
            this.server = new ResourcePackServer(plugin, 8080, packZip);
            this.server.start();
            
            // The listener is registered only after start() returns without throwing.
            plugin.getServer().getPluginManager().registerEvents(new PackJoinListener(plugin, server), plugin);
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to start HTTP server: " + e.getMessage());
        }
    }

    @Override
    protected void onDisable() {
        // The field stays null if the server's constructor threw during enable.
        if (this.server != null) {
            this.server.stop();
        }
    }

    /**
     * Returns null before onEnable runs or if the server could not be constructed.
     */
    public ResourcePackServer getServer() {
        return server;
    }
}
