/*
 * Bukkit's Material lists every block and item; only these five constants exist here.
 */
package org.bukkit;

/** Stand-in for Bukkit's materials: the ones the plugin uses. */
public enum Material {
    AIR, BARRIER, COMPASS, ENDER_EYE, WHITE_STAINED_GLASS_PANE
}
