package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDeathEvent;

/** Stand-in for a Minecraft entity: a unique id, a type and a location. */
public class Entity {
    private static int nextId = 1;

    protected final Server server;
    private final int entityId = nextId++;
    private final EntityType type;
    protected Location location;

    public Entity(Server server, EntityType type, Location location) {
        this.server = server;
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return entityId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** The entity dies: the death event fires. */
    public void die() {
        // Bukkit's Entity has no die: here the death event fires at once, with no health, drops or
        // removal from the world.
        server.getPluginManager().callEvent(new EntityDeathEvent(this));
    }
}
