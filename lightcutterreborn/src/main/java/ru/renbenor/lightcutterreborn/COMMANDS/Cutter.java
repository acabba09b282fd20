/*
 * Runs the plugin's admin command by testing argument count and keywords in a fixed order, where
 * the first matching branch does its work and returns true. The config branches parse the last
 * argument, write it to one config path, save the file, and reply with a notification taken from
 * ConfigHolder with placeholders filled and colour codes converted by Parser.hex. The region
 * branches read and change region records through the plugin's database, answer with a not-exists
 * or exists message when the lookup says so, and rethrow SQL failures unchecked. Adding and
 * removing a region also updates the plugin's in-memory working region list. Input that matches no
 * branch returns false.
 */
package ru.renbenor.lightcutterreborn.COMMANDS;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.DATA.Getters.Region;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.UTILS.Parser;

public class Cutter implements CommandExecutor {

    /**
     * Shared plugin instance, used for its config file, message config, region database and
     * working region list.
     */
    private final Main plugin;

    public Cutter(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Branch order matters when two patterns can take the same words, because the earlier branch
     * always wins. Parse errors from Double, Integer or Long parsing are not caught here.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The six world cost branches differ only in the wood type in args[2], which selects the
        // key <type>_log. For example, "world costs oak 2.5" stores 2.5 under
        // world-settings.costs.oak_log. A value that is not numeric throws NumberFormatException
        // before anything is written.
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("dark")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.dark_log", value);
            plugin.saveConfig();
            // The placeholder uses args[2] as typed, so "OAK" shows as OAK_log in the reply even
            // though the config key is lowercase.
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("acacia")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.acacia_log", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("jungle")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.jungle_log", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("birch")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.birch_log", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("spruce")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.spruce_log", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("world") && args[1].equalsIgnoreCase("costs") && args[2].equalsIgnoreCase("oak")) {
            double value = Double.parseDouble(args[3]);
            plugin.getConfig().set("world-settings.costs.oak_log", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.costs").replace("%block%", args[2] + "_log")));
            return true;
        }
        // Only three arguments reach this branch, so "region particle count <n>" with four falls
        // through to the next check. Boolean.parseBoolean gives true only for "true" in any case,
        // so a word such as "yes" stores false.
        if (args.length == 3 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("particle")) {
            boolean value = Boolean.parseBoolean(args[2]);
            plugin.getConfig().set("region-settings.regeneration.particle.enable", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.particle.status").replace("%status%", String.valueOf(value))));
            return true;
        }
        // Integer.parseInt accepts only whole numbers, so "1.5" throws and leaves the config
        // unchanged.
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("particle") && args[2].equalsIgnoreCase("count")) {
            int value = Integer.parseInt(args[3]);
            plugin.getConfig().set("region-settings.regeneration.particle.count", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.particle.count").replace("%count%", String.valueOf(value))));
            return true;
        }
        // Works like the particle toggle: three arguments only, and any text other than "true"
        // stores false.
        if (args.length == 3 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("sound")) {
            boolean value = Boolean.parseBoolean(args[2]);
            plugin.getConfig().set("region-settings.regeneration.sound.enable", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.sound.status").replace("%status%", String.valueOf(value))));
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("sound") && args[2].equalsIgnoreCase("count")) {
            int value = Integer.parseInt(args[3]);
            plugin.getConfig().set("region-settings.regeneration.sound.count", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.sound.count").replace("%count%", String.valueOf(value))));
            return true;
        }
        // The time is parsed as a long and stored as it is, without any check on its range or
        // sign.
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("time")) {
            long value = Long.parseLong(args[3]);
            plugin.getConfig().set("region-settings.regeneration.time", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.regeneration.time").replace("%value%", String.valueOf(value))));
            return true;
        }
        // The two-argument toggles that follow all use the same true-or-false parsing as the
        // particle switch.
        if (args.length == 2 && args[0].equalsIgnoreCase("regeneration")) {
            boolean value = Boolean.parseBoolean(args[1]);
            plugin.getConfig().set("region-settings.regeneration.enable", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.regeneration.status").replace("%value%", String.valueOf(value))));
            return true;
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("animation")) {
            boolean value = Boolean.parseBoolean(args[1]);
            plugin.getConfig().set("region-settings.animation.enable", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.animation.status").replace("%value%", String.valueOf(value))));
            return true;
        }
        // Unlike the other toggles, this flag lives under woodcutter-settings.
        if (args.length == 2 && args[0].equalsIgnoreCase("drop")) {
            boolean value = Boolean.parseBoolean(args[1]);
            plugin.getConfig().set("woodcutter-settings.allow-drop", value);
            plugin.saveConfig();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.drop").replace("%value%", String.valueOf(value))));
            return true;
        }
        // In the per-region branches, args[1] is the region name and args[2] is the field keyword.
        // updateRegion receives earn, need-break and cooldown in that order. The two fields not
        // being changed are read back from the stored record, so only one value changes. Each
        // getRegion call here is a separate database lookup.
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[2].equalsIgnoreCase("break")) {
            String regionName = args[1];
            int value = Integer.parseInt(args[3]);

            try {
                if (plugin.getDatabase().getRegion(regionName) != null) {
                    plugin.getDatabase().updateRegion(regionName, plugin.getDatabase().getRegion(regionName).getEarn(), value, plugin.getDatabase().getRegion(regionName).getCooldown());
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.need-break").replace("%region%", regionName).replace("%value%", String.valueOf(value))));
                } else sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.not-exists").replace("%region%", regionName)));
                return true;
            } catch (SQLException e) {
                // A database error is wrapped unchecked and thrown out of onCommand, and no reply
                // message is sent.
                throw new RuntimeException(e);
            }
        }
        // Sets the earn value as a double and keeps the stored need-break and cooldown.
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[2].equalsIgnoreCase("earn")) {
            String regionName = args[1];
            double value = Double.parseDouble(args[3]);
            try {
                if (plugin.getDatabase().getRegion(regionName) != null) {
                    plugin.getDatabase().updateRegion(regionName, value, plugin.getDatabase().getRegion(regionName).getNeedBreak(), plugin.getDatabase().getRegion(regionName).getCooldown());
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.earn").replace("%region%", regionName).replace("%value%", String.valueOf(value))));
                } else sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.not-exists").replace("%region%", regionName)));
                return true;
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Sets the cooldown as an int and keeps the stored earn and need-break.
        if (args.length == 4 && args[0].equalsIgnoreCase("region") && args[2].equalsIgnoreCase("cooldown")) {
            String regionName = args[1];
            int value = Integer.parseInt(args[3]);
            try {
                if (plugin.getDatabase().getRegion(regionName) != null) {
                    plugin.getDatabase().updateRegion(regionName, plugin.getDatabase().getRegion(regionName).getEarn(), plugin.getDatabase().getRegion(regionName).getNeedBreak(), value);
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("changed.cooldown").replace("%region%", regionName).replace("%value%", String.valueOf(value))));
                } else sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.not-exists").replace("%region%", regionName)));
                return true;
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Here the name is args[2]. This check runs before the info branch, so "region add info"
        // tries to add a region named info.
        if (args.length == 3 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("add")) {
            String regionName = args[2];
            try {
                if (plugin.getDatabase().getRegion(regionName) == null) {
                    // A new region starts with the fixed values 200.0, 5 and 5, which the earn,
                    // break and cooldown commands can change afterwards.
                    plugin.getDatabase().insertRegion(regionName, 200.0, 5, 5);
                    // Also registered in the plugin's working list, which "region list" shows
                    // apart from the database contents.
                    plugin.getWorkingRegions().add(regionName);
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.added").replace("%region%", regionName)));
                    // The record is read again after the insert so the reply shows the stored
                    // values through getInfo.
                    sender.sendMessage(plugin.getDatabase().getRegion(regionName).getInfo(regionName));
                    return true;
                } else {
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.exists").replace("%region%", regionName)));
                    return true;
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

        }
        // This check runs before the remove branch, so "region remove info" is handled here and
        // looks up a region named remove.
        if (args.length == 3 && args[0].equalsIgnoreCase("region") && args[2].equalsIgnoreCase("info")) {
            String regionName = args[1];
            try {
                if (plugin.getDatabase().getRegion(regionName) != null) {
                    sender.sendMessage(plugin.getDatabase().getRegion(regionName).getInfo(regionName));
                    return true;
                } else {
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.not-exists").replace("%region%", regionName)));
                    return true;
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

        }
        // Prints two lists that can differ: the in-memory working regions and every name stored in
        // the database. Their labels are fixed strings rather than notification messages, and an
        // empty collection gives an empty string after the label.
        if (args.length == 2 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("list")) {
            try {
                String workingRegionsList = String.join(", ", plugin.getWorkingRegions());
                String workingRegionsBase = String.join(", ", plugin.getDatabase().getRegions());
                sender.sendMessage(Parser.hex("Действующие регионы: " + workingRegionsList));
                sender.sendMessage(Parser.hex("Регионы из базы данных: " + workingRegionsBase));
                return true;
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // The database row is deleted first, then the name is dropped from the working list. The
        // region is fetched once and kept in a variable, unlike in the update branches.
        if (args.length == 3 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("remove")) {
            String regionName = args[2];
            try {
                Region region = plugin.getDatabase().getRegion(regionName);
                if (region != null) {
                    plugin.getDatabase().removeRegion(regionName);
                    plugin.getWorkingRegions().remove(regionName);
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.removed").replace("%region%", regionName)));
                    return true;
                } else {
                    sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.not-exists").replace("%region%", regionName)));
                    return true;
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // saveDefaultConfig writes the bundled file only when it is missing, so values saved by
        // earlier commands survive. Both configs are reloaded from disk before
        // ConfigHolder.reloadListRegions runs, so it reads the fresh values.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.saveDefaultConfig();
            plugin.getMessageConfig().saveDefaultConfig();
            plugin.reloadConfig();
            plugin.getMessageConfig().reloadConfig();
            ConfigHolder.reloadListRegions();
            sender.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("reload-config")));
            return true;
        } else if (args.length == 0 && command.getName().equalsIgnoreCase("lightcutter")) {
            sender.sendMessage("");
            sender.sendMessage(Parser.hex(" &f&m   &c&l LIGHTCUTTER HELP &f&m   "));
            sender.sendMessage(Parser.hex(" &c&lWORLDCOMMANDS"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter world cost <type> <value>"));
            sender.sendMessage(Parser.hex(" &c&lREGION COMMANDS"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region add <name>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region remove <name>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region earn <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region break <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region drop <true|false>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region regeneration"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region regeneration time <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region particle"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter region particle time <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter reload"));
            sender.sendMessage(Parser.hex("&c&l » &f/lightcutter reconfig"));
            sender.sendMessage("");
            return true;
        }
        // Returning false tells Bukkit the input was not handled, and Bukkit then sends the
        // command's usage message.
        return false;
    }
}
