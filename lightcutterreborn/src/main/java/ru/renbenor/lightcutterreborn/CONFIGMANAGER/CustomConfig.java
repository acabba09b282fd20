package ru.renbenor.lightcutterreborn.CONFIGMANAGER;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.renbenor.lightcutterreborn.Main;

/**
 * A YAML file of the data folder, such as messages/english.yml, whose default ships in the jar under the
 * same path.
 */
public class CustomConfig {

    private final Main plugin;
    private final String path;
    private final File file;
    private FileConfiguration config;

    public CustomConfig(Main plugin, String folder, String file) {
        this.plugin = plugin;
        this.path = folder + "/" + file;
        this.file = new File(plugin.getDataFolder(), this.path);
    }

    public void saveDefaultConfig() {
        if (!file.exists()) {
            plugin.saveResource(path, false);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
