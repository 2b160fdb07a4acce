// Stand-in server: the ItemFactory and the UnsafeValues item (de)serialisation, in a byte format of the stand-in's own.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.Material;
import org.bukkit.UnsafeValues;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import standin.inventory.CraftMetaItem;

final class Items implements ItemFactory, UnsafeValues {
    static String describe(ItemStack it) {
        StringBuilder sb = new StringBuilder(it.getType().name());
        if (it.getAmount() != 1) sb.append(" x").append(it.getAmount());
        if (it.hasItemMeta()) {
            CraftMetaItem m = (CraftMetaItem) it.getItemMeta();
            if (m.hasDisplayName()) sb.append(" \"").append(StandInServer.strip(m.getDisplayName())).append('"');
            if (m.hasDamage()) sb.append(" (damage ").append(m.getDamage()).append(')');
            if (m.hasLore()) for (String l : m.getLore()) sb.append(" | ").append(StandInServer.strip(l));
        }
        return sb.toString();
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return material == Material.AIR ? null : new CraftMetaItem();
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return (meta1 == null ? new CraftMetaItem() : meta1).equals(meta2 == null ? new CraftMetaItem() : meta2);
    }

    @Override
    public byte[] serializeItem(ItemStack item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF("standin-item");
            out.writeUTF(item.getType().name());
            out.writeInt(item.getAmount());
            CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
            out.writeBoolean(meta != null);
            if (meta != null) meta.write(out);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ItemStack deserializeItem(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // Data in any other format, such as bytes from a real server, fails this check or the
            // reads and comes out as an UncheckedIOException.
            if (!in.readUTF().equals("standin-item")) throw new IOException("Not a stand-in item");
            ItemStack item = new ItemStack(Material.valueOf(in.readUTF()), in.readInt());
            if (in.readBoolean()) item.setItemMeta(CraftMetaItem.read(in));
            return item;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
