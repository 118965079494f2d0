// Stand-in for Minecraft's AABB (class_238), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    /** Box of the given width (x and z) and height whose bottom centre is at pos, as an entity's. */
    public static class_238 atFeet(class_243 pos, double width, double height) {
        double r = width / 2;
        return new class_238(pos.field_1352 - r, pos.field_1351, pos.field_1350 - r,
                pos.field_1352 + r, pos.field_1351 + height, pos.field_1350 + r);
    }

    public class_238 method_1014(double d) {
        return new class_238(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public boolean intersects(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Override public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
