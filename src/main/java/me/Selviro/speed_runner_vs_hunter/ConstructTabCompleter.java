/*
 * Suggests completions for the spdRunVsHunt command, for players only. The first argument is
 * offered from help, allMustDie, trail and freeze. The second is offered from a set chosen by the
 * first word: true or false for allMustDie, on, off or clear for trail, and on or off for freeze.
 * Matching is by prefix on the lowercased input, so an empty argument offers every option.
 * Non-players, other labels and other argument counts get an empty list.
 */
package me.Selviro.speed_runner_vs_hunter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ConstructTabCompleter implements TabCompleter{

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();

        if (sender instanceof Player) {
            if (args.length ==1) {
                if (label.equalsIgnoreCase("spdRunVsHunt")) {
                    list.clear();

                    // indexOf returns 0 only when the typed text is a prefix: "tr" gives
                    // "trail".indexOf("tr") = 0, so it is added, while "ra" gives 1 and is
                    // skipped. The constant is lowercase to match the lowercased input, but the
                    // suggestion keeps its mixed case.
                    if ("help".indexOf(args[0].toLowerCase())==0) {
                        list.add("help");
                    }
                    if ("allmustdie".indexOf(args[0].toLowerCase())==0) {
                        list.add("allMustDie");
                    }
                    if ("trail".indexOf(args[0].toLowerCase())==0) {
                        list.add("trail");
                    }
                    if ("freeze".indexOf(args[0].toLowerCase())==0) {
                        list.add("freeze");
                    }

                    return list;
                }
            } else if (args.length == 2){
                if (label.equalsIgnoreCase("spdRunVsHunt")) {
                    // A first word of "help" or anything unknown matches no branch here and ends
                    // at the empty list below.
                    if (args[0].equalsIgnoreCase("allMustDie")) {

                        list.clear();
                        if ("true".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("true");
                        }
                        if ("false".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("false");
                        }

                        return list;
                    } else if (args[0].equalsIgnoreCase("trail")) {
                        //trail

                        list.clear();
                        if ("on".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("on");
                        }
                        if ("off".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("off");
                        }
                        if ("clear".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("clear");
                        }

                        return list;
                    } else if(args[0].equalsIgnoreCase("freeze")){
                        //freeze

                        list.clear();
                        // Freeze offers only on and off, unlike trail, which also has clear.
                        if ("on".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("on");
                        }
                        if ("off".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("off");
                        }

                        return list;
                    }
                }
            }
        }

        // An empty list rather than null, since Bukkit falls back to suggesting player names when
        // null is returned.
        return new ArrayList<>();

    }

}
