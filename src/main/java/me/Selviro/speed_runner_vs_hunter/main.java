/*
 * Runs a speed runner versus hunter game in which players pick a side, hunters use a compass that
 * targets the nearest runner in their own dimension, and deaths of runners or the Ender Dragon are
 * announced to both sides. A chest-style menu switches roles through setRunner and setHunter. Two
 * repeating tasks record the positions of trailing players every 10 ticks into per-dimension
 * coordinate lists and redraw every recorded point as red dust every 2 ticks. While freeze is on,
 * one per-tick task per runner and hunter pair draws a dust line when the runner looks at the
 * hunter and adds that hunter to frozen, which the move and interact handlers use to cancel their
 * actions. Role changes cancel and rebuild these tasks so the pairs match the lists.
 */
package me.Selviro.speed_runner_vs_hunter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and its only registered listener, so the game state sits
 * in these public fields and is read and changed on the server main thread by event handlers and
 * sync scheduled tasks.
 */
public class main extends JavaPlugin implements Listener {
    /**
     * The one shared 27-slot menu built by createInv; onClick tells it apart from other
     * inventories by equals.
     */
    public Inventory inv;
    /**
     * setRunner and setHunter keep a player in at most one of these two lists; membership checks
     * compare entity ids rather than Player objects.
     */
    public ArrayList<Player> hunters;
    public ArrayList<Player> runners;
    /**
     * Loaded once in onEnable; allMustDie is read again on each runner death, while the three
     * world names are read only at enable.
     */
    public FileConfiguration config;
    /**
     * Nine parallel lists, three per dimension: O for NORMAL, N for NETHER, E for THE_END. Index i
     * of a dimension's X, Y and Z lists forms one recorded point, and the sampling task appends to
     * all three together so their sizes stay equal.
     */
    public ArrayList<Double> partXO;
    public ArrayList<Double> partYO;
    public ArrayList<Double> partZO;
    public ArrayList<Double> partXN;
    public ArrayList<Double> partYN;
    public ArrayList<Double> partZN;
    public ArrayList<Double> partXE;
    public ArrayList<Double> partYE;
    public ArrayList<Double> partZE;
    /**
     * Players whose positions are being sampled; makeTrail adds without duplicates and endTrail
     * removes.
     */
    public ArrayList<Player> playersTrail;
    public Server server;
    /**
     * World names used to draw the recorded points, so each dimension's points appear in the world
     * with the configured name, whichever world of that environment the player walked in.
     */
    public String overName;
    public String netherName;
    public String endName;
    /**
     * Overwritten by each startPoint call with its latest pair; the pointing tasks capture their
     * own parameters and never read these two fields.
     */
    public Player pointer;
    public Player pointed;
    /**
     * Task ids of every pointing task started by startPoint, cancelled one by one in freezeOff.
     */
    public ArrayList<Integer> pointID;

    /**
     * Players currently caught by some pointer's ray trace, once for each pointer that holds them.
     * Their moves and left clicks are cancelled.
     */
    public ArrayList<Player> frozen = new ArrayList<>();

    /**
     * Whether pointing tasks should be running; setRunner and setHunter consult it to extend or
     * rebuild the tasks when roles change.
     */
    public boolean freeze = false;

    @Override
    public void onEnable() {
        // Registers this class as a listener; the lists the handlers read are created further
        // down, but nothing runs until onEnable returns on the main thread.
        getServer().getPluginManager().registerEvents(this, this);
        createInv();
        hunters = new ArrayList<>();
        runners = new ArrayList<>();
        // The command executor and tab completer receive this instance, so they work on the same
        // lists and flags.
        getCommand("SpdRunVsHunt").setExecutor(new CommandExe(this));
        getCommand("SpdRunVsHunt").setTabCompleter(new ConstructTabCompleter());
        config = getConfig();
        // copyDefaults(true) followed by saveConfig writes the bundled default keys that are
        // missing into the config file, so the names read below come from the defaults when the
        // file lacks them.
        config.options().copyDefaults(true);
        saveConfig();
        overName = config.getString("overWorld_name");
        netherName = config.getString("nether_name");
        endName = config.getString("end_name");
        partXO = new ArrayList<Double>();
        partYO = new ArrayList<Double>();
        partZO = new ArrayList<Double>();
        partXN = new ArrayList<Double>();
        partYN = new ArrayList<Double>();
        partZN = new ArrayList<Double>();
        partXE = new ArrayList<Double>();
        partYE = new ArrayList<Double>();
        partZE = new ArrayList<Double>();
        playersTrail = new ArrayList<>();
        server = getServer();

        // Every 10 ticks, about twice a second at 20 ticks per second, appends each trailing
        // player's position to the lists of their dimension; a player in any other environment is
        // skipped. Points accumulate until clearTrail, so one player trailing for 10 seconds adds
        // 20 points.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                for (Player p: playersTrail){
                    if(p.getWorld().getEnvironment() == World.Environment.NORMAL) {
                        partXO.add(p.getLocation().getX());
                        partYO.add(p.getLocation().getY());
                        partZO.add(p.getLocation().getZ());
                    } else if(p.getWorld().getEnvironment() == World.Environment.NETHER){
                        partXN.add(p.getLocation().getX());
                        partYN.add(p.getLocation().getY());
                        partZN.add(p.getLocation().getZ());
                    } else if (p.getWorld().getEnvironment() == World.Environment.THE_END){
                        partXE.add(p.getLocation().getX());
                        partYE.add(p.getLocation().getY());
                        partZE.add(p.getLocation().getZ());
                    }
                }
            }
        },0,10);

        // Every 2 ticks redraws every recorded point of all three dimensions, raised 0.25 above
        // the sampled feet position. The fields are read on each run, so lists swapped in by
        // clearTrail take effect on the next run; with 200 overworld points this spawns 200
        // particles per run.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < partXO.size(); i++){
                    server.getWorld(overName).spawnParticle(Particle.REDSTONE, partXO.get(i), partYO.get(i)+0.25, partZO.get(i), 1, new Particle.DustOptions(Color.RED, 1));
                }
                for(int i = 0; i < partXN.size(); i++){
                    server.getWorld(netherName).spawnParticle(Particle.REDSTONE, partXN.get(i), partYN.get(i)+0.25, partZN.get(i), 1, new Particle.DustOptions(Color.RED, 1));
                }
                for(int i = 0; i < partXE.size(); i++){
                    server.getWorld(endName).spawnParticle(Particle.REDSTONE, partXE.get(i), partYE.get(i)+0.25, partZE.get(i), 1, new Particle.DustOptions(Color.RED, 1));
                }
            }
        },0,2);

        pointID = new ArrayList<>();


        System.out.println("Speed Runner vs Hunter has been loaded!");
    }
    @Override
    public void onDisable(){
        System.out.println("Goodbye from Speed Runner vs Hunter Plugin!");
    }
    /**
     * Acts only on clicks inside the menu on an item that has meta and a display name; such clicks
     * are cancelled so the menu items cannot be taken.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e){
        if(e.getClickedInventory() == null || !e.getClickedInventory().equals(inv)){
            return;
        }
        if(e.getCurrentItem() == null){
            return;
        }
        if(e.getCurrentItem().getItemMeta() == null){
            return;
        }
        if(e.getCurrentItem().getItemMeta().getDisplayName() == null){
            return;
        }
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        // Only slot 11 (become runner), slot 15 (become hunter) and slot 26 (close) act; clicks on
        // the glass panes end here, already cancelled.
        if(e.getSlot() != 11 && e.getSlot() != 15 && e.getSlot() != 26){
            return;
        }
        if(e.getSlot()==11){
            setRunner(p);
        }
        if(e.getSlot()==15){
            setHunter(p);
        }
        if(e.getSlot()==26){
            p.closeInventory();
        }
    }
    @EventHandler
    public void onRightClick(PlayerInteractEvent e){
        // No return here, so a frozen player's left click still reaches the compass checks, which
        // drop it because it is not a right click.
        if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
            if(frozen.contains(e.getPlayer())){
                e.setCancelled(true);
            }
        }
        if(!e.getMaterial().equals(Material.COMPASS)){
            return;
        }
        if(!e.getAction().equals(Action.RIGHT_CLICK_AIR) && !e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
            return;
        }
        Player p = e.getPlayer();
        // Hunter status is found by entity id, so a runner or unassigned player holding a compass
        // gets nothing.
        boolean isHunter = false;
        for(int i = 0; i < hunters.size();i++){
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                isHunter = true;
                break;
            }
        }
        if(!isHunter){
            return;
        }
        getClosestRunner(p);
    }
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player p = e.getPlayer();
        for(int i = 0; i < hunters.size();i++){
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                p.getInventory().addItem(new ItemStack(Material.COMPASS, 1));
                return;
            }
        }
    }
    @EventHandler
    public void onDeath(EntityDeathEvent e){

        if(e.getEntityType() == EntityType.PLAYER){
            Player p = (Player) e.getEntity();
            for(int i = 0; i < runners.size();i++){
                if(runners.get(i).getEntityId() == p.getEntityId()){
                    // With allMustDie on and more than one runner, only the remaining count is
                    // announced: with 3 runners, one death reports 2 left. With a single runner,
                    // or allMustDie off, the hunters are declared winners.
                    if(runners.size() > 1){
                        if(config.getBoolean("allMustDie")) {
                            for (int j = 0; j < hunters.size(); j++) {
                                // Messages go out before the removal below, so the dying runner
                                // receives them too.
                                hunters.get(j).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\nThere are now " + (runners.size() - 1) + " speed runners left!");
                            }
                            for (int k = 0; k < runners.size(); k++) {
                                runners.get(k).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\nThere are now " + (runners.size() - 1) + " speed runners left!");
                            }
                        } else {
                            // With exactly one hunter, that hunter is named as the winner;
                            // otherwise, including zero hunters, the generic hunters message is
                            // sent.
                            if(hunters.size() != 1){
                                for (int j = 0; j < hunters.size(); j++) {
                                    hunters.get(j).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + "The Hunters have won the game!");
                                }
                                for (int k = 0; k < runners.size(); k++) {
                                    runners.get(k).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + "The Hunters have won the game!");
                                }
                            } else {
                                for (int j = 0; j < hunters.size(); j++) {
                                    hunters.get(j).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + ChatColor.GREEN + hunters.get(0).getDisplayName() + ChatColor.RED + " has won the game!");
                                }
                                for (int k = 0; k < runners.size(); k++) {
                                    runners.get(k).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + ChatColor.GREEN + hunters.get(0).getDisplayName() + ChatColor.RED + " has won the game!");
                                }
                            }
                        }

                    } else {
                        if(hunters.size() != 1){
                            for (int j = 0; j < hunters.size(); j++) {
                                hunters.get(j).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + "The Hunters have won the game!");
                            }
                            for (int k = 0; k < runners.size(); k++) {
                                runners.get(k).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + "The Hunters have won the game!");
                            }
                        } else {
                            for (int j = 0; j < hunters.size(); j++) {
                                hunters.get(j).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + ChatColor.GREEN + hunters.get(0).getDisplayName() + ChatColor.RED + " has won the game!");
                            }
                            for (int k = 0; k < runners.size(); k++) {
                                runners.get(k).sendMessage(ChatColor.BLUE + runners.get(i).getDisplayName() + ChatColor.RED + " has died!\n" + ChatColor.GREEN + hunters.get(0).getDisplayName() + ChatColor.RED + " has won the game!");
                            }
                        }

                    }
                    // Removal happens only after both sides have been told, so size() - 1 in the
                    // messages above is the count that remains.
                    runners.remove(i);
                }
            }
        } else {
            if(e.getEntityType() != EntityType.ENDER_DRAGON){
                return;
            }
            // With exactly one runner the message names that runner; any other count, including
            // zero, gets the generic runners-win text.
            if(runners.size() != 1){
                for(int j = 0; j < hunters.size();j++){
                    hunters.get(j).sendMessage(ChatColor.RED + "The Ender Dragon has died!\n" + "The speed runners win!");
                }
                for(int k = 0; k < runners.size();k++){
                    runners.get(k).sendMessage(ChatColor.RED + "The Ender Dragon has died!\n" + "The speed runners win!");
                }

            } else {
                for(int j = 0; j < hunters.size();j++){
                    hunters.get(j).sendMessage(ChatColor.RED + "The Ender Dragon has died!\n" + ChatColor.BLUE + runners.get(0).getDisplayName() + ChatColor.RED + " wins!");
                }
                for(int k = 0; k < runners.size();k++){
                    runners.get(k).sendMessage(ChatColor.RED + "The Ender Dragon has died!\n" + ChatColor.BLUE + runners.get(0).getDisplayName() + ChatColor.RED + " wins!");
                }
            }


        }
    }
    /**
     * Fills the 3 by 9 menu: slot 11 (second row, third column) holds the runner eye, slot 15 the
     * hunter compass, slot 26 (bottom right) a close barrier, and every other slot a white glass
     * pane. One ItemStack, ItemMeta and lore list are reused and reshaped for each kind of item.
     */
    public void createInv(){
        inv = Bukkit.createInventory(null, 27, ChatColor.RED.toString() + ChatColor.BOLD + "Speed Runner Vs. Hunter");
        ItemStack item = new ItemStack(Material.ENDER_EYE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE.toString() + ChatColor.BOLD + "Speed Runner");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Click to become Speed Runner");
        meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(11, item);
        item.setType(Material.COMPASS);
        meta.setDisplayName(ChatColor.GREEN.toString() + ChatColor.BOLD + "Hunter");
        lore.set(0,ChatColor.GRAY + "Click to become Hunter");
        meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(15,item);
        item.setType(Material.WHITE_STAINED_GLASS_PANE);
        meta.setDisplayName(ChatColor.GRAY + "Speed Runner Vs. Hunter");
        // The lore is emptied so the panes and the barrier show no description line.
        lore.clear();
        meta.setLore(lore);
        item.setItemMeta(meta);
        // Stops before slot 26 and skips slots 11 and 15 so the pane does not replace the three
        // action items.
        for(int i = 0; i < 26; i++){
            if(i == 11 || i == 15){
                continue;
            }
            inv.setItem(i,item);
        }
        item.setType(Material.BARRIER);
        meta.setDisplayName(ChatColor.RED.toString() + ChatColor.BOLD + "Close Menu");
        item.setItemMeta(meta);
        inv.setItem(26,item);
    }
    /**
     * Toggles the runner role: an existing runner is removed, a hunter is moved over to runners,
     * and anyone else is added.
     */
    public void setRunner(Player p){
        for(int i = 0; i < runners.size();i++){
            if(runners.get(i).getEntityId()==p.getEntityId()){
                p.sendMessage(ChatColor.RED + "You are no longer a Speed Runner");
                // Cancels every pointing task and, while freeze is on, rebuilds them from the
                // remaining lists, so the removed runner no longer points at anyone.
                boolean wasFreezing = freeze;
                freezeOff();
                runners.remove(i);
                if(wasFreezing){
                    freezeOn();
                }
                return;
            }
        }
        for(int i = 0; i < hunters.size();i++){
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                // Saved before freezeOff, which sets freeze to false, to know whether the tasks
                // must be rebuilt.
                boolean wasFreezing = freeze;
                freezeOff();
                hunters.remove(i);
                runners.add(p);
                // Inventory.remove(Material) drops every compass stack, including compasses the
                // player obtained another way.
                if(p.getInventory().contains(Material.COMPASS)){
                    p.getInventory().remove(Material.COMPASS);
                }
                p.sendMessage(ChatColor.RED + "You are no longer a Hunter " + "\n" + ChatColor.BLUE + "You are now a Speed Runner");
                // While freeze is on, every pointing task is rebuilt, so the new runner points at
                // each hunter and is no longer pointed at.
                if(wasFreezing){
                    freezeOn();
                }
                return;
            }
        }
        // A newly added runner only needs new pairs while freeze is on: one startPoint per hunter,
        // so with 2 hunters two tasks start.
        runners.add(p);
        if(freeze){
            for(Player hunter : hunters){
                startPoint(p,hunter);
            }
        }
        p.sendMessage(ChatColor.BLUE + "You are now a Speed Runner");
    }
    /**
     * Mirror of setRunner for the hunter role; joining hunters always receive one compass, and
     * leaving hunters lose every compass.
     */
    public void setHunter(Player p){
        for(int i = 0; i < hunters.size();i++){
            if(hunters.get(i).getEntityId()==p.getEntityId()){
                p.sendMessage(ChatColor.RED + "You are no longer a Hunter");
                boolean wasFreezing = freeze;
                freezeOff();
                hunters.remove(i);
                if(p.getInventory().contains(Material.COMPASS)){
                    p.getInventory().remove(Material.COMPASS);
                }
                if(wasFreezing){
                    freezeOn();
                }
                return;
            }
        }
        for(int i = 0; i < runners.size();i++){
            if(runners.get(i).getEntityId() == p.getEntityId()){
                // Saved before freezeOff, which sets freeze to false, to know whether the tasks
                // must be rebuilt.
                boolean wasFreezing = freeze;
                freezeOff();
                runners.remove(i);
                hunters.add(p);
                p.getInventory().addItem(new ItemStack(Material.COMPASS, 1));
                p.sendMessage(ChatColor.RED + "You are no longer a Speed Runner " + "\n" + ChatColor.GREEN + "You are now a Hunter");
                // While freeze is on, every pointing task is rebuilt, so each runner points at the
                // new hunter and the new hunter no longer points at anyone.
                if(wasFreezing){
                    freezeOn();
                }
                return;
            }
        }
        // A newly added hunter while freeze is on gets one task per runner pointing at them,
        // without rebuilding the existing ones.
        hunters.add(p);
        if(freeze){
            for(Player runner : runners){
                startPoint(runner,p);
            }
        }
        p.getInventory().addItem(new ItemStack(Material.COMPASS, 1));
        p.sendMessage(ChatColor.GREEN + "You are now a Hunter");
    }
    /**
     * Picks the nearest runner in the same environment type as the hunter: the first matching
     * runner is the starting candidate, and later ones replace it only when strictly closer, so
     * ties keep the earlier one. With overworld runners at 30 and 50 blocks and one in the nether,
     * an overworld hunter's compass targets the one at 30. The target is a fixed snapshot of that
     * location and only moves on the next right click.
     */
    public void getClosestRunner(Player p){
        if(p.getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)){
            Player close;
            double dist;
            if(runners.size() > 0){
                boolean inOver = false;
                int i;
                for(i = 0; i < runners.size();i++){
                    if(runners.get(i).getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)){
                        inOver = true;
                        break;
                    }
                }
                if(inOver){
                    close = runners.get(i);
                    dist = close.getLocation().distance(p.getLocation());
                    for(int j = i+1; j < runners.size();j++){
                        if(runners.get(j).getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)){
                            if(runners.get(j).getLocation().distance(p.getLocation()) < dist){
                                close = runners.get(j);
                                dist = runners.get(j).getLocation().distance(p.getLocation());
                            }
                        }
                    }
                    p.setCompassTarget(close.getLocation());
                    p.sendMessage(ChatColor.GREEN + "Compass now pointing to " + ChatColor.BLUE + close.getDisplayName());
                } else {
                    p.sendMessage(ChatColor.RED + "There are no runners in the over world right now!");
                    // No runner shares the hunter's dimension, so the compass is set to the fixed
                    // point 0, 0, 128 in the hunter's world.
                    p.setCompassTarget(new Location(p.getWorld(),0,0,128));
                }
            } else{
                // With no runners at all, the compass falls back to the spawn point of the
                // hunter's current world.
                p.setCompassTarget(p.getWorld().getSpawnLocation());
                p.sendMessage(ChatColor.RED + "There are no runners right now!");
            }
        }  else if (p.getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)){
            Player close;
            double dist;
            if(runners.size() > 0){
                boolean inNether = false;
                int i;
                for(i = 0; i < runners.size();i++){
                    if(runners.get(i).getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)){
                        inNether = true;
                        break;
                    }
                }
                if(inNether){
                    close = runners.get(i);
                    dist = close.getLocation().distance(p.getLocation());
                    for(int j = i+1; j < runners.size();j++){
                        if(runners.get(j).getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)){
                            if(runners.get(j).getLocation().distance(p.getLocation()) < dist){
                                close = runners.get(j);
                                dist = runners.get(j).getLocation().distance(p.getLocation());
                            }
                        }
                    }
                    p.setCompassTarget(close.getLocation());
                    p.sendMessage(ChatColor.GREEN + "Compass now pointing to " + ChatColor.BLUE + close.getDisplayName());
                } else {
                    p.sendMessage(ChatColor.RED + "There are no runners in the nether right now!");
                    p.setCompassTarget(new Location(p.getWorld(),0,0,128));
                }
            } else{
                p.setCompassTarget(p.getWorld().getSpawnLocation());
                p.sendMessage(ChatColor.RED + "There are no runners right now!");
            }
        } else {
            // Other environments only get this message; the compass target stays as it was.
            p.sendMessage(ChatColor.RED + "Compasses only work in the overworld and nether!");

        }
    }
    /**
     * Every viewer opens the same shared inventory object, so all see and click the same menu.
     */
    public void openInv(Player p){
        p.openInventory(inv);
    }

    /**
     * Saves the allMustDie flag at once; onDeath reads it at the next runner death.
     */
    public void setConfig(boolean b){
        config.set("allMustDie",b);
        saveConfig();
    }

    /**
     * Refuses a player who is already in playersTrail, so the sampling task records each player at
     * most once per run.
     */
    public void makeTrail(Player p){
        if(playersTrail.contains(p)){
            p.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + p.getDisplayName() + " is already making a trail!");
        } else{
            playersTrail.add(p);
            p.sendMessage(ChatColor.GREEN + "Trail Started!");
        }
    }
    /**
     * Stops sampling this player but keeps their recorded points, which are still drawn until
     * clearTrail; the message is sent even if they were not trailing.
     */
    public void endTrail(Player p){
        playersTrail.remove(p);
        p.sendMessage(ChatColor.GREEN + "Trail Ended!");
    }
    /**
     * Replaces all nine lists with fresh empty ones, which wipes every player's points, not just
     * those of p; sampling continues for anyone still in playersTrail.
     */
    public void clearTrail(Player p){
        partXO = new ArrayList<Double>();
        partYO = new ArrayList<Double>();
        partZO = new ArrayList<Double>();
        partXN = new ArrayList<Double>();
        partYN = new ArrayList<Double>();
        partZN = new ArrayList<Double>();
        partXE = new ArrayList<Double>();
        partYE = new ArrayList<Double>();
        partZE = new ArrayList<Double>();
        p.sendMessage(ChatColor.GREEN + "Trail Cleared!");
    }

    /**
     * Starts a per-tick task for one pair. Each tick it ray traces up to 200 blocks from the
     * pointer's eye along their view against the pointed player's bounding box. On a hit it adds
     * the pointed player to frozen once, tracked by holding, and draws a dust line; on a miss it
     * removes that single entry, so a player caught by two pointers stays frozen until both look
     * away.
     */
    public void startPoint(Player pointerPlayer, Player pointedPlayer){
        pointer = pointerPlayer;
        pointed = pointedPlayer;
        int id = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            // whether this task's own entry for the pointed player is in frozen
            boolean holding = false;
            @Override
            public void run() {
                // each task keeps its own pair instead of the shared fields
                if(pointedPlayer.getBoundingBox().rayTrace(pointerPlayer.getEyeLocation().toVector(), pointerPlayer.getEyeLocation().getDirection(),200) != null){
                    if(!holding){
                        frozen.add(pointedPlayer);
                        holding = true;
                    }
                    Location loc = pointerPlayer.getEyeLocation();
                    // Steps along the view direction one block at a time, starting 1 block from
                    // the eye; under Minecraft angles yaw 0 faces +Z, yaw 90 faces -X and positive
                    // pitch looks down, hence the signs below. With yaw 0 and pitch 0, points fall
                    // at z + 1, z + 2 and so on with x and y unchanged.
                    double scale = 1;
                    // The bound is the eye-to-eye distance, recomputed each step, so the line
                    // stops short of the target: at 5.3 blocks it draws 5 dots, at scale 1 to 5.
                    while(scale < loc.distance(pointedPlayer.getEyeLocation())){
                        double yaw = (loc.getYaw() * Math.PI) / 180;
                        double pitch = (loc.getPitch() * Math.PI) / 180;
                        double x = loc.getX() - (scale * Math.sin(yaw)) * Math.abs(Math.cos(pitch));
                        double y = loc.getY() - (scale * Math.sin(pitch));
                        double z = loc.getZ() + (scale * Math.cos(yaw)) * Math.abs(Math.cos(pitch));
                        pointerPlayer.getWorld().spawnParticle(Particle.REDSTONE, x, y, z,1, new Particle.DustOptions(Color.RED, 1));
                        scale++;
                    }
                    return;
                } else {
                    if(holding){
                        frozen.remove(pointedPlayer);
                        holding = false;
                    }
                }
            }
        },0,1);
        pointID.add(id);
    }
    /**
     * Starts one pointing task per runner and hunter pair, each runner as pointer: 2 runners and 3
     * hunters give 6 tasks.
     */
    public void freezeOn(){
        freeze = true;
        for(Player runner: runners){
            for(Player hunter : hunters){
                startPoint(runner, hunter);
            }
        }
    }
    /**
     * Cancels every task id ever recorded in pointID.
     */
    public void freezeOff(){
        freeze = false;
        for(int id : pointID){
            getServer().getScheduler().cancelTask(id);
        }
        // No task is left to release anyone, so nobody stays frozen.
        frozen.clear();
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        if(frozen.contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }
}
