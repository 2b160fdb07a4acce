// Stand-in for Paper 1.21.10 API: ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT;

    /**
     * SHIFT_RIGHT is missing here, so only SHIFT_LEFT counts; in Paper SHIFT_RIGHT is a shift
     * click too.
     */
    public boolean isShiftClick() {
        return this == SHIFT_LEFT;
    }
}
