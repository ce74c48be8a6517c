package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.BoundingBox;

/** Stand-in for a player, with the actions that the console and the tests perform for them. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private Location compassTarget;
    /** Everything this player was told, colour codes kept. */
    public final List<String> messages = new ArrayList<>();

    public Player(Server server, String name, Location location) {
        super(server, EntityType.PLAYER, location);
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Server.say(name, message);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory on the player's screen, or null. */
    public Inventory getOpenInventory() {
        // Bukkit's getOpenInventory returns an InventoryView and is never null, since a player's
        // own crafting view counts as open; here it is the opened Inventory or null.
        return openInventory;
    }

    public void openInventory(Inventory opened) {
        openInventory = opened;
        Server.say(name, "* inventory opened: " + opened.getTitle() + "\n" + opened.describe());
    }

    public void closeInventory() {
        openInventory = null;
        Server.say(name, "* inventory closed");
    }

    public Location getCompassTarget() {
        return compassTarget;
    }

    public void setCompassTarget(Location target) {
        compassTarget = target;
        Server.say(name, "* compass target set to " + target);
    }

    public Location getEyeLocation() {
        return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch());
    }

    /** 0.6 wide and 1.8 high about the feet. */
    public BoundingBox getBoundingBox() {
        return new BoundingBox(location.getX() - 0.3, location.getY(), location.getZ() - 0.3,
                location.getX() + 0.3, location.getY() + 1.8, location.getZ() + 0.3);
    }

    /** A click on a slot of the inventory on screen, or of the player's own when none is open. */
    public InventoryClickEvent click(int slot) {
        return server.getPluginManager().callEvent(new InventoryClickEvent(this, openInventory != null ? openInventory : inventory, slot));
    }

    /** A click with the held item, slot 0. */
    public PlayerInteractEvent interact(Action action) {
        return server.getPluginManager().callEvent(new PlayerInteractEvent(this, action));
    }

    /** The player moves there unless the move event is cancelled; says whether they moved. */
    public boolean move(Location to) {
        boolean moved = !server.getPluginManager().callEvent(new PlayerMoveEvent(this)).isCancelled();
        if (moved) {
            location = to;
        }
        return moved;
    }

    /** The inventory drops, then the death event fires. */
    @Override
    public void die() {
        // Bukkit fires a PlayerDeathEvent for a player and drops the items through it; here the
        // inventory is emptied first and a plain EntityDeathEvent follows.
        inventory.clear();
        super.die();
    }

    /** Back at the overworld's spawn, then the respawn event fires. */
    public void respawn() {
        location = server.getWorlds().get(0).getSpawnLocation();
        server.getPluginManager().callEvent(new PlayerRespawnEvent(this));
    }
}
