// Stand-in for Paper 1.21.10 API: ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends Cloneable, PersistentDataHolder {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    void setUnbreakable(boolean unbreakable);

    void setCustomModelData(Integer data);

    ItemMeta clone();
}
