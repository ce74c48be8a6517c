package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's plugin base class; Server.loadPlugin creates and enables it. */
public class JavaPlugin {
    /**
     * Lacks Bukkit's getDataFolder, getLogger, saveDefaultConfig and reloadConfig.
     */
    private Server server;
    private ClassLoader loader;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server's loader before onEnable. */
    public final void init(Server server, ClassLoader loader, File dataFolder) {
        this.server = server;
        this.loader = loader;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    /** The data folder's config.yml over the defaults of the jar's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream defaults = loader.getResourceAsStream("config.yml")) {
                config = new FileConfiguration(defaults == null ? null : new Yaml().load(defaults), new File(dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit logs this to the plugin's logger instead.
            System.out.println("Could not save config.yml: " + e);
        }
    }
}
