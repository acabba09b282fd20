/*
 * Builds suggestions for /lightcutter from how many arguments there are and what the earlier ones
 * say, reading the plugin's working-region list live for region names. Senders without
 * lightcutter.admin, and positions with no match, get null, which leaves completion to Bukkit. The
 * lists are not narrowed by the partly typed word.
 */
package ru.renbenor.lightcutterreborn.COMMANDS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

import ru.renbenor.lightcutterreborn.Main;

/**
 * Suggestions for /lightcutter, one set per argument position.
 */
public class TabCompletion implements TabCompleter {

    /**
     * Held so that regions added to workingRegions at run time appear without registering the
     * completer again.
     */
    private final Main plugin;

    public TabCompletion(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        // Returning null lets Bukkit fall back to its default completion of online player names.
        if (!sender.hasPermission("lightcutter.admin")) return null;

        List<String> completions = new ArrayList<>();
        // Other commands sharing this completer get no suggestions of their own.
        if (cmd.getName().equalsIgnoreCase("lightcutter")) {
            // args includes the word being typed, so a length of 1 means the first argument.
            if (args.length == 1) {

                completions.addAll(Arrays.asList("region", "world", "drop", "reload"));


            } else if (args.length == 2 && args[0].equalsIgnoreCase("region")) {

                completions.addAll(Arrays.asList("add", "remove", "message", "regeneration"));

            } else if (args.length == 3 && args[0].equalsIgnoreCase("region")) {


                // Suggests in-memory working regions only, not names stored only in the database.
                if (args[1].equalsIgnoreCase("remove")) {
                    completions.addAll(plugin.workingRegions);
                } else if (args[1].equalsIgnoreCase("message")) {
                    completions.addAll(Arrays.asList("CHAT", "ACTIONBAR"));
                } else if (plugin.workingRegions.contains(args[1])) {
                    // Checked after remove and message, so a region with either name gets those
                    // suggestions instead. contains is case-sensitive, unlike the other checks.
                    completions.addAll(Arrays.asList("info", "earn", "break", "cooldown"));
                } else if (args[1].equalsIgnoreCase("regeneration")) {
                    completions.addAll(Arrays.asList("true", "false", "time", "count", "particle", "sound"));
                }

            } else if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("regeneration")) {

                // Only particle and sound have a fourth-level option; time and count fall through
                // to null.
                if (args[2].equalsIgnoreCase("particle")) {
                    completions.addAll(Arrays.asList("true", "false", "count"));
                } else if (args[2].equalsIgnoreCase("sound")) {
                    completions.addAll(Arrays.asList("true", "false", "volume"));
                }


            } else if (args.length == 2 && args[0].equalsIgnoreCase("world")) {

                // Second-level options for the world subcommand.
                completions.addAll(Arrays.asList("cost", "message"));

            } else if (args.length == 3 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("message")) {

                // The same two delivery channels offered for region messages.
                completions.addAll(Arrays.asList("CHAT", "ACTIONBAR"));

            } else if (args.length == 3 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("cost")) {

                // Bare wood names. The cost command appends "_log", so "dark_oak" becomes dark_oak_log.
                completions.addAll(Arrays.asList("oak", "spruce", "birch", "jungle", "acacia", "dark_oak"));

            }
        }
        // An empty list is turned into null, which again gives Bukkit's default completion.
        return completions.isEmpty() ? null : completions;
    }
}
