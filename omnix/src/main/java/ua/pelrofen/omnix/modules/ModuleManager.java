/*
 * Builds a fixed set of feature modules, each given the plugin instance, and stores them in a map
 * keyed by lower-cased name before enabling them. unloadModules disables them all and empties the
 * map, and getModule finds a loaded module by type, so it returns something only after loadModules
 * has run.
 */
package ua.pelrofen.omnix.modules;

import java.util.HashMap;
import java.util.Map;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.blocks.BlocksModule;
import ua.pelrofen.omnix.modules.chat.ChatModule;
import ua.pelrofen.omnix.modules.display.DisplayModule;
import ua.pelrofen.omnix.modules.economy.EconomyModule;
import ua.pelrofen.omnix.modules.enchants.EnchantsModule;
import ua.pelrofen.omnix.modules.essentials.EssentialsModule;
import ua.pelrofen.omnix.modules.events.EventModule;
import ua.pelrofen.omnix.modules.holograms.HologramsModule;
import ua.pelrofen.omnix.modules.items.ItemsModule;
import ua.pelrofen.omnix.modules.jail.JailModule;
import ua.pelrofen.omnix.modules.kits.KitsModule;
import ua.pelrofen.omnix.modules.mobs.MobsModule;
import ua.pelrofen.omnix.modules.moderation.ModerationModule;
import ua.pelrofen.omnix.modules.nicknames.NickModule;
import ua.pelrofen.omnix.modules.playtime.PlayTimeModule;
import ua.pelrofen.omnix.modules.portals.PortalsModule;
import ua.pelrofen.omnix.modules.rankup.RankupModule;
import ua.pelrofen.omnix.modules.resourcepack.ResourcePackModule;
import ua.pelrofen.omnix.modules.signs.SignsModule;
import ua.pelrofen.omnix.modules.tpa.TpaModule;
import ua.pelrofen.omnix.modules.virtual.VirtualModule;
import ua.pelrofen.omnix.modules.warps.WarpsModule;

public class ModuleManager {
    private final OmniX plugin;
    /**
     * Keyed by getName() lower-cased; a HashMap has no set iteration order, so modules are enabled
     * and disabled in an unspecified order, not the order they are registered in.
     */
    private final Map<String, OmniXModule> modules = new HashMap<>();

    public ModuleManager(OmniX plugin) {
        this.plugin = plugin;
    }

    public void loadModules() {
        registerModule(new EssentialsModule(plugin));
        registerModule(new ItemsModule(plugin));
        registerModule(new BlocksModule(plugin));
        registerModule(new EnchantsModule(plugin));
        registerModule(new EconomyModule(plugin));
        registerModule(new DisplayModule(plugin));
        registerModule(new MobsModule(plugin));
        registerModule(new EventModule(plugin));
        registerModule(new HologramsModule(plugin));
        registerModule(new WarpsModule(plugin));
        registerModule(new KitsModule(plugin));
        registerModule(new PortalsModule(plugin));
        registerModule(new RankupModule(plugin));
        registerModule(new JailModule(plugin));
        registerModule(new PlayTimeModule(plugin));
        registerModule(new SignsModule(plugin));
        registerModule(new NickModule(plugin));
        registerModule(new TpaModule(plugin));
        registerModule(new ModerationModule(plugin));
        registerModule(new VirtualModule(plugin));
        registerModule(new ChatModule(plugin));
        registerModule(new ResourcePackModule(plugin));
        
        // Enabling starts only after every module is constructed and registered; if one enable()
        // throws, the loop stops and the modules not yet reached stay disabled.
        for (OmniXModule module : modules.values()) {
            module.enable();
        }
    }

    public void unloadModules() {
        for (OmniXModule module : modules.values()) {
            module.disable();
        }
        // Once cleared, getModule returns null until loadModules runs again.
        modules.clear();
    }

    private void registerModule(OmniXModule module) {
        // A module whose name matches an earlier one, ignoring case, replaces it in the map, so
        // only the later one is enabled and found.
        modules.put(module.getName().toLowerCase(), module);
    }

    /**
     * Linear scan that returns the first loaded module that is an instance of clazz, subclasses
     * included, or null if none matches.
     */
    public <T extends OmniXModule> T getModule(Class<T> clazz) {
        for (OmniXModule module : modules.values()) {
            if (clazz.isInstance(module)) {
                return clazz.cast(module);
            }
        }
        return null;
    }
}
