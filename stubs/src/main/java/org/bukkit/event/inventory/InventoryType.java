// Stand-in for Paper 1.21.10 API: InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"),
    DISPENSER(9, "Dispenser"),
    WORKBENCH(10, "Crafting"),
    CRAFTING(5, "Crafting"),
    ENDER_CHEST(27, "Ender Chest"),
    PLAYER(41, "Player"),
    HOPPER(5, "Item Hopper"),
    BREWING(5, "Brewing"),
    ANVIL(3, "Repairing"),
    GRINDSTONE(3, "Repair & Disenchant");

    private final int size;
    private final String title;

    InventoryType(int defaultSize, String defaultTitle) {
        size = defaultSize;
        title = defaultTitle;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }

    /**
     * Paper's SlotType also has RESULT, CRAFTING, ARMOR and FUEL.
     */
    public enum SlotType {
        CONTAINER,
        QUICKBAR,
        OUTSIDE
    }
}
