// Stand-in server: the ItemMeta of every item; triumph-gui reflects on its legacy fields displayName and lore.
package standin.inventory;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.Damageable;
import standin.DataContainer;

/**
 * Keeps display name and lore as plain strings, and write and read use a byte layout of their own
 * rather than the NBT that Paper's serializeItem produces.
 */
public final class CraftMetaItem implements Damageable {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private int damage;
    private DataContainer pdc = new DataContainer();

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public boolean hasDamage() {
        return damage > 0;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public DataContainer getPersistentDataContainer() {
        return pdc;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem m = (CraftMetaItem) super.clone();
            m.lore = getLore();
            m.pdc = pdc.copy();
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftMetaItem m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && Objects.equals(customModelData, m.customModelData) && unbreakable == m.unbreakable && damage == m.damage
                && pdc.equals(m.pdc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, damage);
    }

    // The byte form used by UnsafeValues.serializeItem: every field, the data container with typed values.
    public void write(DataOutput out) throws IOException {
        out.writeBoolean(displayName != null);
        if (displayName != null) out.writeUTF(displayName);
        out.writeInt(lore == null ? -1 : lore.size());
        if (lore != null) for (String l : lore) out.writeUTF(l);
        out.writeInt(customModelData == null ? Integer.MIN_VALUE : customModelData);
        out.writeBoolean(unbreakable);
        out.writeInt(damage);
        Map<NamespacedKey, Object> values = pdc.values();
        out.writeInt(values.size());
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey().toString());
            Object v = e.getValue();
            if (v instanceof String s) {
                out.writeByte('s');
                out.writeUTF(s);
            } else if (v instanceof Integer i) {
                out.writeByte('i');
                out.writeInt(i);
            } else if (v instanceof Long l) {
                out.writeByte('l');
                out.writeLong(l);
            } else if (v instanceof Double d) {
                out.writeByte('d');
                out.writeDouble(d);
            } else if (v instanceof Byte b) {
                out.writeByte('b');
                out.writeByte(b);
            } else {
                // Only String, Integer, Long, Double and Byte values can be written, so types a
                // real PersistentDataContainer accepts, such as byte arrays or nested containers,
                // fail here with IOException.
                throw new IOException("Cannot serialize " + v.getClass());
            }
        }
    }

    public static CraftMetaItem read(DataInput in) throws IOException {
        CraftMetaItem m = new CraftMetaItem();
        if (in.readBoolean()) m.displayName = in.readUTF();
        int n = in.readInt();
        if (n >= 0) {
            m.lore = new ArrayList<>();
            for (int i = 0; i < n; i++) m.lore.add(in.readUTF());
        }
        int cmd = in.readInt();
        m.customModelData = cmd == Integer.MIN_VALUE ? null : cmd;
        m.unbreakable = in.readBoolean();
        m.damage = in.readInt();
        Map<NamespacedKey, Object> values = m.pdc.values();
        for (int i = in.readInt(); i > 0; i--) {
            NamespacedKey key = NamespacedKey.fromString(in.readUTF());
            values.put(key, switch (in.readByte()) {
                case 's' -> in.readUTF();
                case 'i' -> in.readInt();
                case 'l' -> in.readLong();
                case 'd' -> in.readDouble();
                case 'b' -> in.readByte();
                default -> throw new IOException("Bad data tag");
            });
        }
        return m;
    }
}
