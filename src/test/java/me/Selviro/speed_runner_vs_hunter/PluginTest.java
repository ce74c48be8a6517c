/*
 * Runs the plugin end to end: each test builds a new Server, loads the plugin from plugin.yml into
 * an empty temporary plugins folder, and joins Alice, Bob and Carl. Tests act as players would:
 * they type command lines, click menu slots, use the held item, move, die and respawn, and each of
 * these fires the event the plugin handles. Results are read from the players' messages, the
 * plugin's runners, hunters and freeze fields, the saved config.yml and the particles each world
 * records. Repeating work advances only when ticks runs the scheduler.
 */
package me.Selviro.speed_runner_vs_hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Drives the plugin as the server does: loaded from plugin.yml, commands typed, events fired, ticks run. */
class PluginTest {
    /**
     * Must match the usage text the command prints after the executor rejects a form;
     * helpWrongFormsAndTheConsole expects it straight after the help.
     */
    private static final String USAGE = "/SpdRunVsHunt [help | allMustDie true|false | trail on|off|clear | freeze on|off]";

    /**
     * JUnit gives each test a new empty folder, so each test starts with no config.yml and sees
     * the plugin write its defaults; the reload test reuses the folder across two servers.
     */
    @TempDir
    File plugins;
    Server server;
    main plugin;
    Player alice;
    Player bob;
    Player carl;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        plugin = (main) server.loadPlugin(getClass().getClassLoader(), plugins);
        // All three join at the overworld spawn, (0, 64, 0), so they share one spot until a test
        // moves them.
        alice = server.join("Alice");
        bob = server.join("Bob");
        carl = server.join("Carl");
    }

    private void type(Player player, String args) {
        // trim drops the trailing space when args is empty; the Server splits with the empty tail
        // kept, so without trim the plugin would get one blank argument instead of none.
        server.dispatchCommand(player, ("/SpdRunVsHunt " + args).trim());
    }

    /** Opens the menu and clicks a slot: 11 runner, 15 hunter. */
    private void become(Player player, int slot) {
        type(player, "");
        // The menu stays open after the click, so later clicks on 11 or 15 switch or leave teams
        // without retyping the command.
        player.click(slot);
    }

    private static String last(Player player) {
        return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
    }

    private Location at(String world, double x, double z, float yaw) {
        return new Location(server.getWorld(world), x, 64, z, yaw, 0);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    private Map<String, Object> savedConfig() throws IOException {
        try (Reader reader = new FileReader(new File(plugins, "SpeedRunnerVsHunter/config.yml"))) {
            return new Yaml().load(reader);
        }
    }

    @Test
    void enablingWritesTheDefaultsAndRegistersTheCommand() throws IOException {
        assertEquals(Map.of("overWorld_name", "world", "nether_name", "world_nether", "end_name", "world_the_end", "allMustDie", false), savedConfig());
        assertTrue(server.dispatchCommand(alice, "/spdrunvshunt help"));
        assertEquals(List.of("help"), server.tabComplete(alice, "/SpdRunVsHunt he"));
    }

    @Test
    void noArgumentsOpensTheMenu() {
        type(alice, "");
        Inventory menu = alice.getOpenInventory();
        assertEquals(27, menu.getSize());
        for (int i = 0; i < 27; i++) {
            ItemStack item = menu.getItem(i);
            String expected = i == 11 ? "ENDER_EYE Speed Runner" : i == 15 ? "COMPASS Hunter"
                    : i == 26 ? "BARRIER Close Menu" : "WHITE_STAINED_GLASS_PANE Speed Runner Vs. Hunter";
            assertEquals(expected, item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        }
    }

    @Test
    void helpWrongFormsAndTheConsole() {
        type(alice, "help");
        String help = last(alice);
        assertTrue(help.contains("-- /SpdRunVsHunt trail clear - clears all trails\n-- /SpdRunVsHunt freeze on - turns freeze on"));
        for (String wrong : List.of("allMustDie yes", "trail on now")) {
            int before = alice.messages.size();
            // A rejected form returns false and adds exactly two messages: first the plugin's
            // help, then USAGE, which Command.execute appends because the executor returned false.
            assertFalse(server.dispatchCommand(alice, "/SpdRunVsHunt " + wrong));
            assertEquals(List.of(help, USAGE), alice.messages.subList(before, alice.messages.size()).stream().map(ChatColor::stripColor).toList());
        }
        List<String> told = new ArrayList<>();
        CommandSender console = told::add;
        server.dispatchCommand(console, "/SpdRunVsHunt help");
        // Only the refusal arrives, with no USAGE, so the console case must be reported as
        // handled.
        assertEquals(List.of("[Speed Runner Vs. Hunter] Must be a player to use this command!"), told);
    }

    @Test
    void allMustDieIsSavedAndReadAfterReload() throws Exception {
        type(alice, "allMustDie true");
        assertEquals("[Speed Runner vs Hunter] allMustDie set to true", last(alice));
        assertEquals(true, savedConfig().get("allMustDie"));
        // After stop, a second server loads the same folder, so the true it reads can only come
        // from config.yml.
        server.stop();
        Server again = new Server();
        main reloaded = (main) again.loadPlugin(getClass().getClassLoader(), plugins);
        assertTrue(reloaded.config.getBoolean("allMustDie"));
        again.dispatchCommand(again.join("Alice"), "/SpdRunVsHunt allMustDie FALSE");
        assertEquals(false, savedConfig().get("allMustDie"));
    }

    @Test
    void tabCompletion() {
        assertEquals(List.of("allMustDie"), server.tabComplete(alice, "/SpdRunVsHunt a"));
        assertEquals(List.of("on", "off"), server.tabComplete(alice, "/SpdRunVsHunt trail o"));
        CommandSender console = message -> { };
        assertEquals(List.of(), server.tabComplete(console, "/SpdRunVsHunt a"));
    }

    @Test
    void menuClicksChooseAndLeaveTeams() {
        type(alice, "");
        assertTrue(alice.click(11).isCancelled());
        assertEquals(List.of(alice), plugin.runners);
        alice.click(11);
        assertEquals(List.of(), plugin.runners);
        alice.click(15);
        assertEquals(List.of(alice), plugin.hunters);
        assertTrue(alice.getInventory().contains(Material.COMPASS));
        alice.click(15);
        assertEquals(List.of(), plugin.hunters);
        assertFalse(alice.getInventory().contains(Material.COMPASS));
        alice.click(15);
        // Joining the runners while a hunter also takes away Alice's place among the hunters and
        // her compass.
        alice.click(11);
        assertEquals(List.of(alice), plugin.runners);
        assertEquals(List.of(), plugin.hunters);
        assertFalse(alice.getInventory().contains(Material.COMPASS));

        int told = alice.messages.size();
        assertTrue(alice.click(0).isCancelled());
        assertEquals(told, alice.messages.size());
        // Slot 26 closes the menu, so click(0) then lands in Alice's own inventory: the click is
        // not cancelled and her team does not change.
        alice.click(26);
        assertNull(alice.getOpenInventory());
        assertFalse(alice.click(0).isCancelled());
        assertEquals(List.of(alice), plugin.runners);
    }

    @Test
    void compassPointsAtTheNearestRunnerInTheHuntersDimension() {
        become(bob, 15);
        become(alice, 11);
        become(carl, 11);
        alice.move(at("world", 30, 0, 0));
        carl.move(at("world", 10, 0, 0));
        // Bob stays at the spawn, so Carl at x 10 is 10 blocks away and Alice at x 30 is 30 blocks
        // away; the nearer runner is chosen.
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("Compass now pointing to Carl", last(bob));
        assertEquals(carl.getLocation(), bob.getCompassTarget());
        carl.move(at("world_nether", 0, 0, 0));
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("Compass now pointing to Alice", last(bob));
    }

    @Test
    void compassWithoutARunnerToFind() {
        become(bob, 15);
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("There are no runners right now!", last(bob));
        become(alice, 11);
        bob.move(at("world_nether", 0, 0, 0));
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("There are no runners in the nether right now!", last(bob));
        alice.move(at("world_nether", 0, 0, 0));
        bob.move(at("world", 0, 0, 0));
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("There are no runners in the over world right now!", last(bob));
        bob.move(at("world_the_end", 0, 0, 0));
        bob.interact(Action.RIGHT_CLICK_AIR);
        assertEquals("Compasses only work in the overworld and nether!", last(bob));

        int told = bob.messages.size() + alice.messages.size();
        // interact uses slot 0: a hunter holding an ender eye there and a runner given a compass
        // must both get no message.
        bob.getInventory().setItem(0, new ItemStack(Material.ENDER_EYE));
        bob.interact(Action.RIGHT_CLICK_AIR);
        alice.getInventory().addItem(new ItemStack(Material.COMPASS));
        alice.interact(Action.RIGHT_CLICK_AIR);
        assertEquals(told, bob.messages.size() + alice.messages.size());
    }

    @Test
    void respawnGivesHuntersAFreshCompass() {
        become(bob, 15);
        become(alice, 11);
        // die empties the inventory first, so any compass found after respawn was handed out by
        // the plugin.
        bob.die();
        assertFalse(bob.getInventory().contains(Material.COMPASS));
        bob.respawn();
        assertTrue(bob.getInventory().contains(Material.COMPASS));
        alice.respawn();
        assertFalse(alice.getInventory().contains(Material.COMPASS));
    }

    @Test
    void runnerDeaths() {
        become(bob, 15);
        become(alice, 11);
        become(carl, 11);
        // allMustDie is false by default, so one runner's death ends the game and removes that
        // runner, while Carl stays a runner.
        alice.die();
        assertEquals("Alice has died!\nBob has won the game!", last(carl));
        assertEquals(List.of(carl), plugin.runners);

        type(bob, "allMustDie true");
        alice.click(11);
        carl.die();
        // With allMustDie true, a death counts down instead: two runners, one dies, 1 left.
        assertEquals("Carl has died!\nThere are now 1 speed runners left!", last(bob));
        assertEquals(List.of(alice), plugin.runners);

        carl.click(15);
        // Carl has become a hunter, so Alice is the last runner. As in the dragon test, a lone
        // winner is named and several winners get the team message.
        alice.die();
        assertEquals("Alice has died!\nThe Hunters have won the game!", last(bob));
        assertEquals(List.of(), plugin.runners);
    }

    @Test
    void theDragonsDeathIsAWinForTheRunners() {
        become(alice, 11);
        become(bob, 15);
        // Entity.die only fires the death event, so the same dragon can die twice; it stands at
        // the end's spawn.
        Entity dragon = new Entity(server, EntityType.ENDER_DRAGON, server.getWorld("world_the_end").getSpawnLocation());
        dragon.die();
        assertEquals("The Ender Dragon has died!\nAlice wins!", last(bob));
        become(carl, 11);
        dragon.die();
        assertEquals("The Ender Dragon has died!\nThe speed runners win!", last(alice));
    }

    @Test
    void trailsAreRecordedAndDrawnUntilCleared() {
        World overworld = server.getWorld("world");
        World nether = server.getWorld("world_nether");
        World end = server.getWorld("world_the_end");
        type(alice, "trail on");
        type(alice, "trail on");
        assertEquals("Alice is already making a trail!", last(alice));
        ticks(10);
        // Ten ticks give 5 particles at Alice's spot, 0.25 above her feet at 64; substring drops
        // the yaw and pitch that toString appends.
        assertEquals(5, overworld.particles.size());
        assertEquals("world 0.0 64.25 0.0", overworld.particles.get(0).toString().substring(0, 19));
        alice.move(at("world_nether", 5, 5, 0));
        ticks(10);
        alice.move(at("world_the_end", 5, 5, 0));
        ticks(10);
        // Every ten ticks add 5 particles in each world the trail has reached: overworld 5 + 5 +
        // 5, nether 5 + 5, end 5.
        assertEquals(List.of(15, 10, 5), List.of(overworld.particles.size(), nether.particles.size(), end.particles.size()));
        assertEquals("world_nether 5.0 64.25 5.0", nether.particles.get(0).toString().substring(0, 26));

        type(alice, "trail off");
        ticks(10);
        assertEquals(List.of(20, 15, 10), List.of(overworld.particles.size(), nether.particles.size(), end.particles.size()));
        type(bob, "trail clear");
        ticks(1);
        assertEquals(List.of(20, 15, 10), List.of(overworld.particles.size(), nether.particles.size(), end.particles.size()));
    }

    @Test
    void freezeHoldsTheHuntersThatARunnerLooksAt() {
        become(alice, 11);
        become(carl, 11);
        carl.move(at("world", 0, 0, 180));
        become(bob, 15);
        bob.move(at("world", 0, 6, 0));
        bob.getInventory().clear();
        type(alice, "freeze on");
        // Typing freeze on twice must still give a single ray, which is 5 dust points after one
        // tick.
        type(alice, "freeze on");
        ticks(1);
        World overworld = server.getWorld("world");
        assertEquals(5, overworld.particles.size());
        for (int i = 0; i < 5; i++) {
            Location dust = overworld.particles.get(i);
            // The points start at Alice's eye, y 65.62 (64 + 1.62), and run along +Z one per
            // block, z 1 to 5, short of Bob's box at z 5.7 to 6.3. Rounding to two places removes
            // floating-point error.
            assertEquals(List.of(0.0, 65.62, i + 1.0), List.of(dust.getX(), Math.round(dust.getY() * 100) / 100.0, Math.round(dust.getZ() * 100) / 100.0));
        }
        // While held, Bob can neither step nor merely turn (same spot, yaw 90), and his left click
        // is cancelled.
        assertFalse(bob.move(at("world", 3, 6, 0)));
        assertFalse(bob.move(at("world", 0, 6, 90)));
        assertTrue(bob.interact(Action.LEFT_CLICK_AIR).isCancelled());

        alice.move(at("world", 0, 0, 180));
        ticks(1);
        assertTrue(bob.move(at("world", 3, 6, 0)));
        assertFalse(bob.interact(Action.LEFT_CLICK_AIR).isCancelled());

        // Switching team under freeze drops the old role's tasks, both ways.
        bob.move(at("world", 0, 6, 0));
        // Carl takes Alice's spot facing Bob, then becomes a hunter; after a tick Bob can move,
        // since Carl no longer watches him as a runner.
        carl.move(at("world", 0, 0, 0));
        become(carl, 15);
        ticks(1);
        assertTrue(bob.move(at("world", 3, 6, 0)));
        // Carl now shares Alice's spot, and the hold shows that this alone counts as being seen by
        // her, though she faces away.
        assertFalse(carl.move(at("world", 3, 3, 0)));
        carl.click(11);
        // Back as a runner, Carl moves at once with no tick in between, so leaving the hunters
        // releases him immediately.
        assertTrue(carl.move(at("world", 0, 0, 180)));
        carl.click(15);
        ticks(1);
        assertFalse(carl.move(at("world", 3, 3, 0)));
        type(alice, "freeze off");
        assertTrue(carl.move(at("world", 3, 3, 0)));
        int drawn = overworld.particles.size();
        assertTrue(bob.move(at("world", 0, 6, 0)));
        alice.move(at("world", 0, 0, 0));
        // Alice faces Bob and rejoins the runners, and Carl leaves the hunters; after freeze off,
        // none of this may restart holding or drawing.
        alice.click(11);
        alice.click(11);
        carl.click(15);
        ticks(1);
        assertFalse(plugin.freeze);
        assertEquals(drawn, overworld.particles.size());
        assertTrue(bob.move(at("world", 1, 6, 0)));
    }
}
