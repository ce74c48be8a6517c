package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Stand-in for a Minecraft server's console: loads every plugin jar in ./plugins, enables it,
 * then reads one action a line from standard input (see README) until "stop" or the end.
 */
public class ConsoleServer {
    private final Server server = new Server();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = text -> Server.say("console", text);

    public static void main(String[] args) throws Exception {
        ConsoleServer console = new ConsoleServer();
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            console.server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()), folder);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike a real server console, "stop" ends this loop and is never dispatched as a
        // command.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.println("> " + line);
            try {
                console.act(line);
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
        console.server.stop();
    }

    private void act(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            players.put(words[1], server.join(words[1]));
        } else if (words[0].equals("tick")) {
            int[] before = server.getWorlds().stream().mapToInt(world -> world.particles.size()).toArray();
            // Ticks run only here, all at once, not twenty a second as on a real server.
            for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                server.getScheduler().tick();
            }
            StringBuilder drawn = new StringBuilder("* particles drawn:");
            for (int i = 0; i < before.length; i++) {
                World world = server.getWorlds().get(i);
                drawn.append(' ').append(world.getName()).append(' ').append(world.particles.size() - before[i]);
            }
            Server.say("server", drawn.toString());
        } else if (line.trim().equals("kill dragon")) {
            new Entity(server, EntityType.ENDER_DRAGON, server.getWorld("world_the_end").getSpawnLocation()).die();
        } else if (words[0].equals("console")) {
            server.dispatchCommand(console, line.trim().substring("console ".length()));
        } else if (players.containsKey(words[0])) {
            playerAct(players.get(words[0]), words, line.substring(line.indexOf(' ') + 1));
        } else {
            System.out.println("? unknown action or player");
        }
    }

    private void playerAct(Player player, String[] words, String rest) {
        String name = player.getDisplayName();
        switch (words[1]) {
            case "tab" -> Server.say(name, "* tab: " + server.tabComplete(player, rest.substring("tab ".length())));
            case "show" -> Server.say(name, "* at " + player.getLocation() + ", compass target " + player.getCompassTarget()
                    + "\n* items:\n" + player.getInventory().describe());
            case "click" -> Server.say(name, "* click " + (player.click(Integer.parseInt(words[2])).isCancelled() ? "cancelled" : "not cancelled"));
            case "right", "left" -> {
                Action action = words[1].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
                Server.say(name, "* " + words[1] + " click " + (player.interact(action).isCancelled() ? "cancelled" : "not cancelled"));
            }
            case "tp" -> {
                Location to = new Location(server.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]),
                        words.length > 7 ? Float.parseFloat(words[6]) : player.getLocation().getYaw(),
                        words.length > 7 ? Float.parseFloat(words[7]) : player.getLocation().getPitch());
                Server.say(name, player.move(to) ? "* moved to " + to : "* move cancelled, still at " + player.getLocation());
            }
            case "die" -> player.die();
            case "respawn" -> player.respawn();
            default -> server.dispatchCommand(player, rest.trim());
        }
    }
}
