package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's interact event: a click with the held item, slot 0. */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;

    /**
     * No item, clicked block or hand, unlike Bukkit's event.
     */
    public PlayerInteractEvent(Player player, Action action) {
        this.player = player;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public Material getMaterial() {
        ItemStack held = player.getInventory().getItem(0);
        return held == null ? Material.AIR : held.getType();
    }
}
