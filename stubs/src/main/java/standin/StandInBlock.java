// Stand-in server: a Block of the flat world, and its BlockState snapshots (Sign for signs, with 4 lines).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/**
 * Snapshots keep only the type and, for signs, the four lines.
 */
record StandInBlock(FlatWorld getWorld, int getX, int getY, int getZ) implements Block {
    @Override
    public Material getType() {
        return getWorld.type(getX, getY, getZ);
    }

    @Override
    public void setType(Material type) {
        getWorld.set(getX, getY, getZ, type);
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld, getX, getY, getZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return switch (face) {
            case NORTH -> new StandInBlock(getWorld, getX, getY, getZ - 1);
            case SOUTH -> new StandInBlock(getWorld, getX, getY, getZ + 1);
            case EAST -> new StandInBlock(getWorld, getX + 1, getY, getZ);
            case WEST -> new StandInBlock(getWorld, getX - 1, getY, getZ);
            case UP -> new StandInBlock(getWorld, getX, getY + 1, getZ);
            case DOWN -> new StandInBlock(getWorld, getX, getY - 1, getZ);
            // Diagonal faces give this block back, while Bukkit offsets by the face's modX, modY
            // and modZ.
            default -> this;
        };
    }

    @Override
    public BlockState getState() {
        Material type = getType();
        return type.name().endsWith("SIGN") ? new SignState(this, type) : new State(this, type);
    }

    static class State implements BlockState {
        final StandInBlock block;
        final Material type;

        State(StandInBlock block, Material type) {
            this.block = block;
            this.type = type;
        }

        /**
         * Always writes and returns true; Bukkit returns false without writing when the block's
         * type has changed since the snapshot.
         */
        @Override
        public boolean update() {
            block.setType(type);
            return true;
        }
    }

    static final class SignState extends State implements Sign {
        private final String[] lines;

        SignState(StandInBlock block, Material type) {
            super(block, type);
            lines = block.getWorld().signs.getOrDefault(key(), new String[] {"", "", "", ""}).clone();
        }

        private String key() {
            return FlatWorld.key(block.getX(), block.getY(), block.getZ());
        }

        @Override
        public String getLine(int index) {
            return lines[index];
        }

        @Override
        public boolean update() {
            super.update();
            block.getWorld().signs.put(key(), lines.clone());
            return true;
        }
    }
}
