/*
 * Acts as the plugin's entry point and holder of the state that commands and listeners share.
 * onLoad stores the static instance, builds the helper managers, writes the default config and
 * both language files, and picks one of them by main-settings.lang. onEnable registers the
 * lightcutter executor and tab completer and two event listeners, then logs a start message;
 * onDisable logs a stop message. The getters return the fields themselves, so callers such as
 * LightCutter change the same lists and maps that other code reads.
 */
package ru.renbenor.lightcutterreborn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.renbenor.lightcutterreborn.APIHolder.WorldGuard.WGRegions;
import ru.renbenor.lightcutterreborn.COMMANDS.LightCutter;
import ru.renbenor.lightcutterreborn.COMMANDS.TabCompletion;
import ru.renbenor.lightcutterreborn.CONFIGMANAGER.CustomConfig;
import ru.renbenor.lightcutterreborn.DATA.Database.Database;
import ru.renbenor.lightcutterreborn.LISTENERS.BlockListener;
import ru.renbenor.lightcutterreborn.LISTENERS.UpdateJoinListener;
import ru.renbenor.lightcutterreborn.UTILS.Checkers;
import ru.renbenor.lightcutterreborn.UTILS.EconomyManager;
import ru.renbenor.lightcutterreborn.UTILS.Initiators;
import ru.renbenor.lightcutterreborn.UTILS.MessageManager;

public final class Main extends JavaPlugin {

// ========================     VARIABLES     =======================

    public static Main plugin;

    public static Main getInstance() {
        return plugin;
    }
    public Database database;
    public List<String> disabledWorlds = new ArrayList<>();
    /**
     * LightCutter's region add and remove edit this list directly; nothing in this class saves it.
     */
    public List<String> workingRegions = new ArrayList<>();
    public Map<Player, Integer> playerBlockCount = new HashMap<>();
    public Map<UUID, Long> playerCooldown = new HashMap<>();

    public CustomConfig messageConfig;
    public Checkers checkers;
    public WGRegions wgRegions;
    public MessageManager messageManager;
    public EconomyManager economyManager;

// =======================     PLUGIN STATES     =======================

    @Override
    public void onLoad() {
        // Set first so that the managers built below, and any code that calls getInstance, see the
        // instance.
        plugin = this;

        this.checkers = new Checkers(plugin);
        this.wgRegions = new WGRegions(plugin);
        this.messageManager = new MessageManager(plugin);
        this.economyManager = new EconomyManager(plugin);

        // Must come before the lang lookup below so that a first run has a config file to read.
        saveDefaultConfig();
        // Both language files are written to disk whatever language is chosen, so switching
        // main-settings.lang later finds the other file already in place.
        CustomConfig messageConfigRU = new CustomConfig(this, "messages", "russian.yml");
        messageConfigRU.saveDefaultConfig();
        CustomConfig messageConfigEN = new CustomConfig(this, "messages", "english.yml");
        messageConfigEN.saveDefaultConfig();

        // The match is exact and case-sensitive: "RU" selects Russian, while "ru" or any other
        // value selects English.
        if (getConfig().getString("main-settings.lang").equals("RU")) {
            this.messageConfig = messageConfigRU;
        } else {
            this.messageConfig = messageConfigEN;
        }

    }

    @Override
    public void onEnable() {

        // The executor and tab completer are both bound to the "lightcutter" command; each
        // receives this instance for its config and database access.
        Bukkit.getServer().getPluginCommand("lightcutter").setExecutor(new LightCutter(this));
        Bukkit.getServer().getPluginCommand("lightcutter").setTabCompleter(new TabCompletion(this));
        getServer().getPluginManager().registerEvents(new BlockListener(this), this);
        getServer().getPluginManager().registerEvents(new UpdateJoinListener(), this);

        Initiators.StartPluginMessage();
    }

    @Override
    public void onDisable() {
        Initiators.StopPluginMessage();
    }

// ==========================     GETTERS     ==========================

    public Database getDatabase() {
        return this.database;
    }

    public List<String> getDisabledWorlds() {
        return this.disabledWorlds;
    }

    /**
     * Returns the list itself rather than a copy, so additions made through it are seen by every
     * other holder.
     */
    public List<String> getWorkingRegions() {
        return this.workingRegions;
    }

    public Map<Player, Integer> getPlayerBlockCount() {
        return this.playerBlockCount;
    }

    public Map<UUID, Long> getPlayerCooldown() {
        return this.playerCooldown;
    }

    public CustomConfig getMessageConfig() {
        return this.messageConfig;
    }

    public Checkers getCheckers() {
        return this.checkers;
    }

    public WGRegions getWgRegions() {
        return this.wgRegions;
    }

    public MessageManager getMessageManager() {
        return this.messageManager;
    }

    public EconomyManager getEconomyManager() {
        return this.economyManager;
    }

}
