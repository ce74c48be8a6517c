package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's move event; it fires on turns too. */
public class PlayerMoveEvent extends Event {
    private final Player player;

    /**
     * Lacks Bukkit's from and to.
     */
    public PlayerMoveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
