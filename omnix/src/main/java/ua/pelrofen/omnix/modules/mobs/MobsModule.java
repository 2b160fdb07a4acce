/*
 * Sets up custom mob behaviour when the module is enabled. It creates one CustomMobManager that is
 * shared by a MobEventListener, which handles event triggers, and by a repeating task that fires
 * TIMER skills. getMobManager returns null until onEnable has run.
 */
package ua.pelrofen.omnix.modules.mobs;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

import ua.pelrofen.omnix.OmniX;
import ua.pelrofen.omnix.modules.OmniXModule;
import ua.pelrofen.omnix.modules.mobs.api.CustomMob;
import ua.pelrofen.omnix.modules.mobs.api.MobSkillTrigger;
import ua.pelrofen.omnix.modules.mobs.listeners.MobEventListener;
import ua.pelrofen.omnix.modules.mobs.managers.CustomMobManager;

public class MobsModule extends OmniXModule {

    private CustomMobManager mobManager;

    public MobsModule(OmniX plugin) {
        super(plugin);
    }

    @Override
    public String getName() { return "Mobs"; }

    @Override
    public void onEnable() {
        // Must exist before the listener and the timer are set up, since both capture this
        // instance.
        this.mobManager = new CustomMobManager(plugin);

        // Реєструємо слухачі
        Bukkit.getPluginManager().registerEvents(new MobEventListener(mobManager), plugin);

        // Запускаємо таймер для скілів типу TIMER (щосекунди)
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // The task first runs after 20 ticks and then every 20 ticks, about once a second.
            // Each run scans every living entity in every world, and only template-backed ones
            // fire TIMER skills, with a null target.
            for (World world : Bukkit.getWorlds()) {
                for (LivingEntity entity : world.getLivingEntities()) {
                    CustomMob template = mobManager.getTemplateFromEntity(entity);
                    if (template != null) {
                        mobManager.executeSkills(template, MobSkillTrigger.TIMER, entity, null);
                    }
                }
            }
        }, 20L, 20L);
    }

    @Override
    public void onDisable() {}

    public CustomMobManager getMobManager() { return mobManager; }
}
