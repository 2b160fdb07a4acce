package ua.pelrofen.omnix.modules.mobs.api;

public enum MobSkillTrigger {
    ON_SPAWN,
    ON_DEATH,
    ON_ATTACK,    // Коли моб бʼє ціль
    ON_DAMAGED,   // Коли моба бʼють
    /**
     * Fired by the module timer, always with a null target.
     */
    TIMER         // Виконується кожні 20 тіків
}
