/*
 * Handles the /lightcutter admin command. After a permission check it prints help when there are
 * no arguments; otherwise it dispatches on the first argument. The "world" and "region" branches
 * first require woodcutter-settings.mode to match. Each branch then either writes one key into the
 * plugin config and saves it, or reads and updates a region row through the plugin's database
 * while keeping plugin.workingRegions in step. The "drop" and "reload" commands are handled after
 * the switch. Each change is confirmed with a ConfigHolder notification in which %name% and
 * %value% are replaced by the region or key and the new value.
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

public class LightCutter implements CommandExecutor {

    /**
     * Gives access to the config, the database, the message manager and the shared workingRegions
     * list; the constructor sets it once.
     */
    private final Main plugin;

    public LightCutter(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns true for every handled case, including silent rejections. It returns false only when
     * no branch matched, which makes Bukkit show the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Senders without lightcutter.admin get no reply at all, and returning true keeps Bukkit
        // from printing usage.
        if (!sender.hasPermission("lightcutter.admin")) return true;

        if (args.length == 0 && command.getName().equalsIgnoreCase("lightcutter")) {
            sender.sendMessage("");
            sender.sendMessage(Parser.hex(" &f&m   &c&l LIGHTCUTTER HELP &f&m   "));
            sender.sendMessage(Parser.hex(" &c&lWORLDCOMMANDS"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter world cost <block> <value>"));
            sender.sendMessage(Parser.hex(" &c&lREGION COMMANDS"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region list"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region add <name>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region remove <name>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region <region> earn <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region <region> break <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region <region> cooldown <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration <true/false>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration time <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration particle <true/false>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration particle count <value>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration sound <true/false>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter region regeneration sound volume <value>"));
            sender.sendMessage("");
            sender.sendMessage(Parser.hex(" &c&lOTHER COMMANDS"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter drop <true|false>"));
            sender.sendMessage(Parser.hex("&c&l » &f" + "/lightcutter reload"));
            sender.sendMessage("");
            return true;
        }

        // The sub-command is lower-cased, so "REGION" and "region" reach the same case; the checks
        // on later arguments use equalsIgnoreCase for the same effect.
        String subCommand = args[0].toLowerCase();
        switch (subCommand) {
            case "world":
                // The mode is compared case-insensitively. A mismatch replies with fixed English
                // text rather than a configured notification, and ends the command before any
                // argument is parsed.
                if (!ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class).equalsIgnoreCase("WORLD")) {
                    plugin.getMessageManager().sendComponentMessageChat(sender, "&c[LightCutter] Your mode is not WORLD");
                    return true;
                }
                if (args.length == 3 && args[1].equalsIgnoreCase("message")) {

                    String value = args[2];
                    // Only CHAT or ACTIONBAR passes, in any case; any other value ends the command
                    // with no reply. The value is stored as typed, so "chat" is saved in lower
                    // case.
                    if (!value.equalsIgnoreCase("CHAT") && !value.equalsIgnoreCase("ACTIONBAR")) {
                        return true;
                    }
                    plugin.getConfig().set("world-settings.messages-type", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.messages-type").replace("%value%", value));
                    return true;
                }
                if (args.length == 4 && args[1].equalsIgnoreCase("cost")) {

                    // The block name is lower-cased and given a "_log" suffix. For example, "Oak"
                    // writes world-settings.costs.oak_log. The value is stored as a number, which
                    // the payout reads.
                    String woodName = args[2].toLowerCase();
                    // A non-numeric value such as "ten" makes parseDouble throw
                    // NumberFormatException, which leaves onCommand before anything is saved.
                    double value = Double.parseDouble(args[3]);
                    plugin.getConfig().set("world-settings.costs." + woodName + "_log", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.earn").replace("%name%", woodName + "_log").replace("%value%", String.valueOf(value)));
                    return true;
                }
                // Unmatched world argument shapes leave the switch. The drop and reload checks
                // below test args[0] again, so they cannot match and the method returns false.
                break;
            case "region":
                if (!ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class).equalsIgnoreCase("REGION")) {
                    plugin.getMessageManager().sendComponentMessageChat(sender, "&c[LightCutter] Your mode is not REGION");
                    return true;
                }
                // Writes region-settings.messages-type, which the region messages read.
                if (args.length == 3 && args[1].equalsIgnoreCase("message")) {

                    String type = args[2];
                    // Uses the same acceptance rule as the world messages-type branch: CHAT or
                    // ACTIONBAR in any case, and silence otherwise.
                    if (!type.equalsIgnoreCase("CHAT") && !type.equalsIgnoreCase("ACTIONBAR")) {
                        return true;
                    }
                    plugin.getConfig().set("region-settings.messages-type", type);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.messages-type").replace("%value%", type));
                    return true;
                }
                if (args.length == 3 && args[1].equalsIgnoreCase("animation")) {

                    // parseBoolean gives true only for "true" in any case, so "yes" or "1" store
                    // false rather than being rejected.
                    boolean value = Boolean.parseBoolean(args[2]);
                    plugin.getConfig().set("region-settings.animation.enable", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.animation.status").replace("%value%", String.valueOf(value)));
                    return true;
                }
                // The animation type is stored exactly as typed with no check against a list of
                // names. This four-argument form cannot clash with the three-argument animation
                // branch above.
                if (args.length == 4 && args[1].equalsIgnoreCase("animation") && args[2].equalsIgnoreCase("type")) {

                    String value = args[3];
                    plugin.getConfig().set("region-settings.animation.type", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.animation.status").replace("%value%", String.valueOf(value)));
                    return true;
                }
                if (args.length == 3 && args[1].equalsIgnoreCase("regeneration")) {

                    boolean value = Boolean.parseBoolean(args[2]);
                    plugin.getConfig().set("region-settings.regeneration.enable", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.regeneration.status").replace("%value%", String.valueOf(value)));
                    return true;
                }
                if (args.length == 4 && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("time")) {

                    // The time is parsed as a long, so "20.5" throws NumberFormatException before
                    // the config is touched.
                    long value = Long.parseLong(args[3]);
                    plugin.getConfig().set("region-settings.regeneration.time", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.regeneration.time").replace("%value%", String.valueOf(value)));
                    return true;
                }
                if (args.length == 4 && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("particle")) {

                    boolean value = Boolean.parseBoolean(args[3]);
                    plugin.getConfig().set("region-settings.regeneration.particle.enable", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.particle.status").replace("%value%", String.valueOf(value)));
                    return true;
                }
                // This form takes five arguments, so "regeneration particle count 30" is not
                // caught by the particle branch above, which needs exactly four.
                if (args.length == 5 && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("particle") && args[3].equalsIgnoreCase("count")) {

                    int value = Integer.parseInt(args[4]);
                    plugin.getConfig().set("region-settings.regeneration.particle.count", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.particle.count").replace("%value%", String.valueOf(value)));
                    return true;
                }
                // Sound is read under "regeneration", as /lightcutter region regeneration sound <bool>.
                if (args.length == 4 && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("sound")) {

                    boolean value = Boolean.parseBoolean(args[3]);
                    plugin.getConfig().set("region-settings.regeneration.sound.enable", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.sound.status").replace("%value%", String.valueOf(value)));
                    return true;
                }
                if (args.length == 5 && args[1].equalsIgnoreCase("regeneration") && args[2].equalsIgnoreCase("sound") && args[3].equalsIgnoreCase("volume")) {

                    // The volume is parsed as a double, so "0.5" is accepted and stored as 0.5.
                    double value = Double.parseDouble(args[4]);
                    plugin.getConfig().set("region-settings.regeneration.sound.volume", value);
                    plugin.saveConfig();

                    plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.sound.volume").replace("%value%", String.valueOf(value)));
                    return true;
                }


                // The name is looked up first, so an existing row is reported with region.exists
                // and nothing changes. A new row is inserted with 200d, 5 and 5, the name is
                // appended to workingRegions, and the row is then read back so its getInfo text
                // can serve as the hover text of the confirmation.
                if (args.length == 3 && args[1].equalsIgnoreCase("add")) {
                    String regionName = args[2];
                    try {
                        if (plugin.getDatabase().getRegion(regionName) == null) {
                            plugin.getDatabase().insertRegion(regionName, 200d, 5, 5);
                            plugin.workingRegions.add(regionName);
                            String infoMessage = Parser.hex(plugin.getDatabase().getRegion(regionName).getInfo(regionName));
                            String addMessage = Parser.hex(ConfigHolder.getNotificationMessages("region.added").replace("%name%", regionName));
                            plugin.getMessageManager().sendComponentMessageHover(sender, addMessage, infoMessage);
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.exists").replace("%name%", regionName));
                            return true;
                        }
                    } catch (SQLException e) {
                        // Database errors are rethrown unchecked, which ends the command without
                        // any reply to the sender.
                        throw new RuntimeException(e);
                    }
                }

                // Deletes the database row and takes the region out of workingRegions, as add puts it
                // in.
                if (args.length == 3 && args[1].equalsIgnoreCase("remove")) {
                    String regionName = args[2];
                    try {
                        Region region = plugin.getDatabase().getRegion(regionName);
                        if (region != null) {
                            plugin.getDatabase().removeRegion(regionName);
                            // List.remove(Object) drops only the first matching entry; a name that
                            // is not in the list leaves the list unchanged while the row is still
                            // deleted.
                            plugin.workingRegions.remove(regionName);
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.removed").replace("%name%", regionName));
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.not-exists").replace("%name%", regionName));
                            return true;
                        }

                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Here the region name is in args[1] and the action in args[2]. The earlier
                // 3-argument branches are checked first, so a region named add, remove, message,
                // animation or regeneration is taken by those branches instead.
                if (args.length == 3 && args[2].equalsIgnoreCase("info")) {
                    String regionName = args[1];
                    try {
                        // getRegion is called twice, once for the existence test and once to fetch
                        // the info text that is sent.
                        if (plugin.getDatabase().getRegion(regionName) != null) {
                            String regionInfo = plugin.getDatabase().getRegion(regionName).getInfo(regionName);
                            plugin.getMessageManager().sendComponentMessageChat(sender, regionInfo);
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.not-exists").replace("%name%", regionName));
                            return true;
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Shows in-memory regions and database regions separately, since the two can
                // differ.
                if (args.length == 2 && args[0].equalsIgnoreCase("region") && args[1].equalsIgnoreCase("list")) {
                    try {
                        // getWorkingRegions returns the live list. Joining an empty list gives "",
                        // so the line then ends right after its label. Both labels are fixed
                        // Russian text, not taken from the message config.
                        String workingRegionsList = String.join(", ", plugin.getWorkingRegions());
                        String workingRegionsBase = String.join(", ", plugin.getDatabase().getRegions());
                        plugin.getMessageManager().sendComponentMessageChat(sender, "Действующие регионы: " + workingRegionsList);
                        plugin.getMessageManager().sendComponentMessageChat(sender, "Регионы из базы данных: " + workingRegionsBase);
                        return true;
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                // updateRegion always takes earn, need-break and cooldown together, so this branch
                // and the two below read the current row and pass the other two values back
                // unchanged. For example, if region forest has earn 200, break 5 and cooldown 5,
                // "/lightcutter region forest break 10" calls updateRegion("forest", 200, 10, 5).
                if (args.length == 4 && args[2].equalsIgnoreCase("break")) {
                    String regionName = args[1];
                    // The number is parsed before the region lookup, so a bad number throws even
                    // when the region does not exist.
                    int value = Integer.parseInt(args[3]);
                    try {
                        if (plugin.getDatabase().getRegion(regionName) != null) {
                            plugin.getDatabase().updateRegion(regionName, plugin.getDatabase().getRegion(regionName).getEarn(), value, plugin.getDatabase().getRegion(regionName).getCooldown());
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.need-break").replace("%name%", regionName).replace("%value%", String.valueOf(value)));
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.not-exists").replace("%name%", regionName));
                            return true;
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (args.length == 4 && args[2].equalsIgnoreCase("earn")) {
                    String regionName = args[1];
                    // The earn value is parsed as a double, for example "12.5". The need-break and
                    // cooldown values come from the current row.
                    double value = Double.parseDouble(args[3]);
                    try {
                        if (plugin.getDatabase().getRegion(regionName) != null) {

                            plugin.getDatabase().updateRegion(regionName, value, plugin.getDatabase().getRegion(regionName).getNeedBreak(), plugin.getDatabase().getRegion(regionName).getCooldown());
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.earn").replace("%name%", regionName).replace("%value%", String.valueOf(value)));
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.not-exists").replace("%name%", regionName));
                            return true;
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (args.length == 4 && args[2].equalsIgnoreCase("cooldown")) {
                    String regionName = args[1];
                    // The cooldown is parsed as an int, so "5.5" throws NumberFormatException. The
                    // earn and need-break values are kept from the current row.
                    int value = Integer.parseInt(args[3]);
                    try {
                        if (plugin.getDatabase().getRegion(regionName) != null) {
                            plugin.getDatabase().updateRegion(regionName, plugin.getDatabase().getRegion(regionName).getEarn(), plugin.getDatabase().getRegion(regionName).getNeedBreak(), value);
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.cooldown").replace("%name%", regionName).replace("%value%", String.valueOf(value)));
                            return true;
                        } else {
                            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("region.not-exists").replace("%name%", regionName));
                            return true;
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
        }

        // Reached for any first argument that did not return inside the switch. Like the other
        // boolean settings, any value other than "true" stores false.
        if (args.length == 2 && args[0].equalsIgnoreCase("drop")) {

            boolean value = Boolean.parseBoolean(args[1]);
            plugin.getConfig().set("woodcutter-settings.allow-drop", value);
            plugin.saveConfig();

            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("changed.drop").replace("%value%", String.valueOf(value)));
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {

            // For the main config, Bukkit's saveDefaultConfig writes the bundled file only when
            // none exists on disk. A deleted config is therefore recreated before reloadConfig
            // reads it, and existing edits are kept.
            plugin.saveDefaultConfig();
            plugin.getMessageConfig().saveDefaultConfig();

            plugin.reloadConfig();
            plugin.getMessageConfig().reloadConfig();

            // Runs only after both configs have been reloaded.
            ConfigHolder.reloadListRegions();

            plugin.getMessageManager().sendComponentMessageChat(sender, ConfigHolder.getNotificationMessages("reload-config"));
            return true;
        }

        // Returned for unmatched shapes, for example "/lightcutter region forest" or "/lightcutter
        // foo", so Bukkit prints the usage string.
        return false;
    }
}
