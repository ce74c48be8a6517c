package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's entity death event. */
public class EntityDeathEvent extends Event {
    private final Entity entity;

    /**
     * No drops or dropped experience, unlike Bukkit's event.
     */
    public EntityDeathEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }
}
