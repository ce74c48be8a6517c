package org.bukkit.util;

/** Stand-in for Bukkit's 3D vector. */
public class Vector {
    /**
     * No getters, unlike Bukkit.
     */
    final double x;
    final double y;
    final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
