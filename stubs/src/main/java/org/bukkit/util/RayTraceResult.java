package org.bukkit.util;

/** Stand-in for Bukkit's ray trace hit: where the ray met the box. */
public class RayTraceResult {
    private final Vector hitPosition;

    /**
     * No getHitPosition, unlike Bukkit.
     */
    public RayTraceResult(Vector hitPosition) {
        this.hitPosition = hitPosition;
    }
}
