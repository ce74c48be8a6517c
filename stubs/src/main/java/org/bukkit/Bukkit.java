package org.bukkit;

import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's static entry point. */
public final class Bukkit {
    private Bukkit() {
    }

    /**
     * The owner is ignored here, whereas Bukkit keeps it as the inventory's holder.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
