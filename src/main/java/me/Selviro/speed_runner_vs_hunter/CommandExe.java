/*
 * Handles the SpdRunVsHunt command for players by checking the typed label, turning away
 * non-player senders, then branching on argument count and words to call methods on the plugin
 * object stored at construction. No arguments opens a menu through openInv, "help" prints the
 * command list, and the two-word forms drive allMustDie, trail and freeze. Every word is matched
 * case-insensitively. An unmatched form prints the same list and then returns false.
 */
package me.Selviro.speed_runner_vs_hunter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExe implements CommandExecutor{
	
	/**
	 * Set once by the constructor; every action below is routed through this reference, including
	 * the freeze flag read directly from it.
	 */
	public main plugin;

	public CommandExe(main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the typed label is checked, so a call made through any other alias skips everything
		// and returns false at the end.
		if (label.equalsIgnoreCase("SpdRunVsHunt")) {
			//check if player is sender
			if(!(sender instanceof Player)){
				sender.sendMessage("[Speed Runner Vs. Hunter] Must be a player to use this command!");
				return true;
			}
			
			Player p = (Player) sender;
			
			if(args.length == 0){
				//open menu
				plugin.openInv(p);
				return true;
			}
			else if (args.length == 1){
				// Any other single word, such as "trail" alone, falls through to the help text at
				// the end.
				if(args[0].equalsIgnoreCase("help")){
					p.sendMessage(ChatColor.RED+""+ChatColor.BOLD+"Speed Runner vs Hunter Commands: \n" + ChatColor.RED + "-- /SpdRunVsHunt" + ChatColor.WHITE+" - opens menu\n"+
								ChatColor.RED + "-- /SpdRunVsHunt help" + ChatColor.WHITE+" - shows this\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt allMustDie true" + ChatColor.WHITE+" - changes config value\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt allMustDie false" + ChatColor.WHITE+" - changes config value\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt trail on" + ChatColor.WHITE+" - turns trail on\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt trail off" + ChatColor.WHITE+" - turns trail off\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt trail clear" + ChatColor.WHITE+" - clears all trails\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt freeze on" + ChatColor.WHITE+" - turns freeze on\n" + 
								ChatColor.RED + "-- /SpdRunVsHunt freeze off" + ChatColor.WHITE+" - turns freeze off\n");
					
					return true;
				}
			}else if (args.length == 2){
				// With two arguments the first word picks the feature and the second its setting,
				// so "ALLMUSTDIE False" calls setConfig(false).
				if(args[0].equalsIgnoreCase("allMustDie")){
					if(args[1].equalsIgnoreCase("true")){
						plugin.setConfig(true);
						p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" allMustDie set to true");
						return true;
					}else if (args[1].equalsIgnoreCase("false")){
						plugin.setConfig(false);
						p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" allMustDie set to false");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("trail")){
					if (args[1].equalsIgnoreCase("on")){
						plugin.makeTrail(p);
						return true;
					}else if (args[1].equalsIgnoreCase("off")){
						plugin.endTrail(p);
						return true;
					}else if (args[1].equalsIgnoreCase("clear")){
						plugin.clearTrail(p);
						return true;
					}
				}else if(args[0].equalsIgnoreCase("freeze")){
					if (args[1].equalsIgnoreCase("on")){
						// The current flag is checked first, so repeating "freeze on" calls
						// freezeOn only once, yet still returns true.
						if (!plugin.freeze){
							plugin.freezeOn();
						}
						return true;
					}else if (args[1].equalsIgnoreCase("off")){
						if (plugin.freeze){
							plugin.freezeOff();
						}
						return true;
					}
				}
				
			}
			
			// Reached for any unmatched form, such as "trail blink" or three arguments. The return
			// false that follows makes Bukkit also show the command's usage message.
			p.sendMessage(ChatColor.RED+""+ChatColor.BOLD+"Speed Runner vs Hunter Commands: \n" + ChatColor.RED + "-- /SpdRunVsHunt" + ChatColor.WHITE+" - opens menu\n"+
					ChatColor.RED + "-- /SpdRunVsHunt help" + ChatColor.WHITE+" - shows this\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt allMustDie true" + ChatColor.WHITE+" - changes config value\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt allMustDie false" + ChatColor.WHITE+" - changes config value\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt trail on" + ChatColor.WHITE+" - turns trail on\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt trail off" + ChatColor.WHITE+" - turns trail off\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt trail clear" + ChatColor.WHITE+" - clears all trails\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt freeze on" + ChatColor.WHITE+" - turns freeze on\n" + 
					ChatColor.RED + "-- /SpdRunVsHunt freeze off" + ChatColor.WHITE+" - turns freeze off\n");
		}
		
		return false;
		
	}
	
}
