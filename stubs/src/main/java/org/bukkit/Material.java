// Stand-in for Paper 1.21.10 API: Material.
package org.bukkit;

public enum Material {
    AIR(1),
    BARRIER(3),
    BEACON(3),
    CACTUS(3),
    CHEST(3),
    COBBLESTONE(3),
    COMMAND_BLOCK(3),
    COMPARATOR(1),
    COMPASS(0),
    DIAMOND(0),
    DIAMOND_SWORD(0, 1),
    EMERALD(0),
    EMERALD_BLOCK(3),
    ENCHANTED_BOOK(0, 1),
    ENDER_PEARL(0, 16),
    FIREWORK_ROCKET(0),
    FIREWORK_STAR(0),
    FURNACE(3),
    GLOWSTONE_DUST(0),
    GOLDEN_AXE(0, 1),
    GOLD_INGOT(0),
    GRASS_BLOCK(3),
    IRON_INGOT(0),
    LAVA(1),
    LEATHER_BOOTS(0, 1),
    LEATHER_CHESTPLATE(0, 1),
    LEATHER_HELMET(0, 1),
    LEATHER_LEGGINGS(0, 1),
    LIGHTNING_ROD(3),
    MAGMA_BLOCK(3),
    NETHER_STAR(0),
    OAK_SIGN(3, 16),
    PAINTING(0),
    PAPER(0),
    REDSTONE(0),
    REDSTONE_BLOCK(3),
    REDSTONE_TORCH(1),
    REPEATER(1),
    STICK(0),
    STONE(3),
    WATER(1),
    ZOMBIE_HEAD(1),
    ZOMBIE_SPAWN_EGG(0);

    private final int flags;
    private final int maxStack;

    Material(int flags) {
        this(flags, 64);
    }

    Material(int flags, int maxStack) {
        this.flags = flags;
        this.maxStack = maxStack;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isBlock() {
        return (flags & 1) != 0;
    }

    public boolean isSolid() {
        return (flags & 2) != 0;
    }

    public int getMaxStackSize() {
        return maxStack;
    }
}
