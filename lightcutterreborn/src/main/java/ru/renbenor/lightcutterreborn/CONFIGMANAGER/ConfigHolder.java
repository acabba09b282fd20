/*
 * Static helpers that read values from the plugin's main configuration and its message
 * configuration, and reload both from disk. Typed lookups go through getDefaultConfig, and message
 * lookups put a fixed section name in front of the key. saveAllConfigs ends by rebuilding the
 * plugin's shared disabled-worlds and working-regions lists, the regions coming from the database
 * when one is set.
 */
package ru.renbenor.lightcutterreborn.CONFIGMANAGER;

import java.sql.SQLException;
import java.util.List;

import ru.renbenor.lightcutterreborn.Main;

public class ConfigHolder {

    /**
     * Picks the getter by comparing the requested class with five boxed types; a primitive class
     * such as int.class matches none of them and ends at the exception.
     */
    public static <T> T getDefaultConfig(String category, Class<T> clazz) {
        if (clazz == String.class) {
            return clazz.cast(Main.getInstance().getConfig().getString(category));
        }
        if (clazz == Boolean.class) {
            return clazz.cast(Main.getInstance().getConfig().getBoolean(category));
        }
        if (clazz == Integer.class) {
            return clazz.cast(Main.getInstance().getConfig().getInt(category));
        }
        if (clazz == Double.class) {
            return clazz.cast(Main.getInstance().getConfig().getDouble(category));
        }
        if (clazz == Long.class) {
            return clazz.cast(Main.getInstance().getConfig().getLong(category));
        }
        throw new IllegalArgumentException("Unsupported type: " + clazz.getSimpleName());
    }

    /**
     * Reads the key woodcutter-messages.<section>, so section "full" reads
     * woodcutter-messages.full; the next two methods use the same prefix pattern with their own
     * section.
     */
    public static String getWoodCutterMessages(final String section) {
        return Main.getInstance().getMessageConfig().getConfig().getString("woodcutter-messages." + section);
    }

    public static String getLogsNames(final String section) {
        return Main.getInstance().getMessageConfig().getConfig().getString("logs-names." + section);
    }

    public static String getNotificationMessages(final String section) {
        return Main.getInstance().getMessageConfig().getConfig().getString("notification-messages." + section);
    }

    /**
     * Defaults are written before reloading so that a missing file is created and then read back,
     * and regions are rebuilt last so disabled-worlds comes from the freshly loaded config.
     */
    public static void saveAllConfigs() {
        Main.getInstance().saveDefaultConfig();
        Main.getInstance().getMessageConfig().saveDefaultConfig();

        Main.getInstance().reloadConfig();
        Main.getInstance().getMessageConfig().reloadConfig();

        reloadListRegions();
    }

    /**
     * Both lists are cleared first so that repeated reloads replace entries instead of appending
     * duplicates; with no database workingRegions stays empty.
     */
    public static void reloadListRegions() {
        Main.getInstance().workingRegions.clear();
        Main.getInstance().disabledWorlds.clear();

        Main.getInstance().disabledWorlds.addAll(Main.getInstance().getConfig().getStringList("main-settings.disabled-worlds"));

        if (Main.getInstance().database != null) {
            try {
                List<String> regions = Main.getInstance().getDatabase().getRegions();
                Main.getInstance().workingRegions.addAll(regions);
            } catch (SQLException e) {
                // A database failure is rethrown unchecked, so callers such as saveAllConfigs need
                // no throws clause.
                throw new RuntimeException(e);
            }
        }
    }
}
