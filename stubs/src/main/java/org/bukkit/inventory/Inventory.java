package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Stand-in for Bukkit's inventory: a titled row of slots that hold copies of stacks. */
public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }

    /** Into the first empty slot. */
    public void addItem(ItemStack item) {
        // Unlike Bukkit's, which merges into like stacks and returns leftovers, a full inventory
        // drops the item silently.
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                setItem(i, item);
                return;
            }
        }
    }

    public boolean contains(Material type) {
        return Arrays.stream(items).anyMatch(item -> item != null && item.getType() == type);
    }

    /** Takes every stack of the material. */
    public void remove(Material type) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == type) {
                items[i] = null;
            }
        }
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /** One line a filled slot: its number and the stack. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                out.append("  slot ").append(i).append(": ").append(items[i]).append('\n');
            }
        }
        return out.toString();
    }
}
