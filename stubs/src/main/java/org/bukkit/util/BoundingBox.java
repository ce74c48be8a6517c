package org.bukkit.util;

/** Stand-in for Bukkit's axis-aligned box. */
public class BoundingBox {
    private final double[] min;
    private final double[] max;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Corners are kept as given; Bukkit sorts them, so here x1, y1, z1 must be the smaller.
        min = new double[] {x1, y1, z1};
        max = new double[] {x2, y2, z2};
    }

    /** The point where the ray first meets the box within maxDistance, or null (slab test). */
    public RayTraceResult rayTrace(Vector start, Vector direction, double maxDistance) {
        double length = Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
        double[] from = {start.x, start.y, start.z};
        double[] dir = {direction.x / length, direction.y / length, direction.z / length};
        double near = 0;
        double far = maxDistance;
        for (int i = 0; i < 3; i++) {
            if (dir[i] == 0) {
                if (from[i] < min[i] || from[i] > max[i]) {
                    return null;
                }
                continue;
            }
            double t1 = (min[i] - from[i]) / dir[i];
            double t2 = (max[i] - from[i]) / dir[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) {
                return null;
            }
        }
        // No hit face, unlike Bukkit.
        return new RayTraceResult(new Vector(from[0] + dir[0] * near, from[1] + dir[1] * near, from[2] + dir[2] * near));
    }
}
