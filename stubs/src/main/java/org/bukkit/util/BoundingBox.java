// Stand-in for Paper 1.21.10 API: BoundingBox.
package org.bukkit.util;

public class BoundingBox implements Cloneable {
    private double minX;
    private double minY;
    private double minZ;
    private double maxX;
    private double maxY;
    private double maxZ;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        resize(x1, y1, z1, x2, y2, z2);
    }

    public BoundingBox resize(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
        return this;
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMinZ() {
        return minZ;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }

    public double getMaxZ() {
        return maxZ;
    }

    /**
     * When a negative amount pulls one face past the opposite face, resize here just swaps the two
     * bounds, unlike Bukkit, which clamps the collapsed axis around the box centre instead.
     */
    public BoundingBox expand(double negativeX, double negativeY, double negativeZ, double positiveX,
            double positiveY, double positiveZ) {
        return resize(minX - negativeX, minY - negativeY, minZ - negativeZ, maxX + positiveX, maxY + positiveY,
                maxZ + positiveZ);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public boolean contains(Vector v) {
        return contains(v.getX(), v.getY(), v.getZ());
    }

    @Override
    public BoundingBox clone() {
        try {
            return (BoundingBox) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
