/*
 * Builds one ModerationManager when the module is enabled and gives that same instance to a single
 * command executor and to the event listener, so both read and change the same punishment and
 * toggle state. Punishments load in an async scheduler task, so commands and events may arrive
 * before loading finishes.
 */
package ua.pelrofen.omnix.modules.moderation;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.moderation.commands.ModerationCommand;
import ua.pelrofen.omnix.modules.moderation.listeners.ModerationListener;

public class ModerationModule extends OmniXModule {
    private ModerationManager moderationManager;

    public ModerationModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() {
        return "Moderation";
    }

    @Override
    public void onEnable() {
        this.moderationManager = new ModerationManager(plugin);
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, this.moderationManager::loadPunishments);

        ModerationCommand executor = new ModerationCommand(moderationManager);
        String[] cmds = {"ban", "tempban", "unban", "mute", "unmute", "kick", "warn", "cuff", "vanish", "v", "socialspy", "commandspy"};
        for (String c : cmds) {
            // getCommand returns null for names the plugin descriptor does not declare, so those
            // names are skipped and enabling does not fail.
            if (plugin.getCommand(c) != null) {
                plugin.getCommand(c).setExecutor(executor);
            }
        }

        plugin.getServer().getPluginManager().registerEvents(new ModerationListener(plugin, moderationManager), plugin);
    }

    @Override
    public void onDisable() {
    }

    public ModerationManager getModerationManager() {
        return moderationManager;
    }
}
