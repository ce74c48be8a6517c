package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Minecraft world: an environment, a spawn, and the particles drawn in it. */
public class World {
    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final Environment environment;
    /** Where each particle drawn here was drawn, in order. */
    public final List<Location> particles = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    /**
     * Only records the position count times and ignores the particle and its data, whereas
     * Bukkit's spawnParticle throws when the data is not of the type the particle needs.
     */
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
        for (int i = 0; i < count; i++) {
            particles.add(new Location(this, x, y, z));
        }
    }
}
