/*
 * Bukkit's events must also provide getHandlers and a static HandlerList, which none of the events
 * here need.
 */
package org.bukkit.event;

/** Stand-in for Bukkit's event base; every event here can be cancelled. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
