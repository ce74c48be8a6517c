/*
 * Unlike Bukkit's Server, an interface that the running server implements, this is a plain class
 * each test builds, with three fixed worlds; join, say, loadPlugin and stop exist only here, for
 * driving a plugin.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Minecraft server: three worlds, a plugin loader, commands, events and ticks. */
public class Server {
    private final List<World> worlds = List.of(new World("world", World.Environment.NORMAL),
            new World("world_nether", World.Environment.NETHER), new World("world_the_end", World.Environment.THE_END));
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** Prints what someone is told, as [WHO] text a line, colour codes stripped. */
    public static void say(String who, String text) {
        for (String line : text.split("\n")) {
            System.out.println("[" + who + "] " + ChatColor.stripColor(line));
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Reads plugin.yml through the loader, creates its main class with its data folder and commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        // Only name, main and commands are read from plugin.yml, and the version that Bukkit
        // requires is never checked; the file comes from the class loader rather than a plugin
        // jar.
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, info) -> commands.put(name.toLowerCase(), new Command(name, String.valueOf(info.getOrDefault("usage", "")))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, loader, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    /** A player joins at the overworld's spawn. */
    public Player join(String name) {
        Player player = new Player(this, name, worlds.get(0).getSpawnLocation());
        say(name, "* joined at " + player.getLocation());
        return player;
    }

    /** A typed command line, with or without its slash. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = words(line);
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions offered for a line; a trailing space starts an empty last argument. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = words(line);
        Command command = getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static String[] words(String line) {
        return line.replaceFirst("^/", "").split(" ", -1);
    }

    /** Disables every plugin. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }
}
