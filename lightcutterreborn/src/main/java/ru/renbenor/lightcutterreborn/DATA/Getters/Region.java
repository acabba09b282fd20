/*
 * Holds one region's name, earn, need-break count and cooldown as built from a database row, plus
 * a nullable found flag, all changeable through setters. getInfo formats the region.info
 * notification from a region it reads fresh from the database, not from these fields.
 */
package ru.renbenor.lightcutterreborn.DATA.Getters;

import java.sql.SQLException;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.UTILS.Parser;

public class Region {

    /**
     * Kept so that getInfo can reach the plugin's database.
     */
    private final Main plugin;

    private String name;
    private double earn;
    private int needBreak;
    private int cooldown;
    /**
     * Boxed and not set by the constructor, so it stays null until setFound is called.
     */
    private Boolean found;

    public Region(Main plugin, String name, double earn, int needBreak, int cooldown) {
        this.plugin = plugin;
        this.name = name;
        this.earn = earn;
        this.needBreak = needBreak;
        this.cooldown = cooldown;
    }

    /**
     * Looks up the region named by the parameter, not this instance's name, and fills %name%,
     * %earn%, %break% and %cooldown% in the template before Parser.hex; an earn of 2.5 becomes
     * "2.5".
     */
    public String getInfo(final String name) {
        try {
            final Region region = plugin.getDatabase().getRegion(name);
            final double earn = region.getEarn();
            final int needBreak = region.getNeedBreak();
            final int cooldown = region.getCooldown();

            return Parser.hex(ConfigHolder.getNotificationMessages("region.info")
                    .replace("%name%", name)
                    .replace("%earn%", String.valueOf(earn))
                    .replace("%break%", String.valueOf(needBreak))
                    .replace("%cooldown%", String.valueOf(cooldown)));

        } catch (SQLException e) {
            // SQLException is rethrown unchecked so that the method declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    public Main getPlugin() {
        return plugin;
    }

    public String getName() {
        return name;
    }

    public double getEarn() {
        return earn;
    }

    public int getNeedBreak() {
        return needBreak;
    }

    public int getCooldown() {
        return cooldown;
    }

    public Boolean getFound() {
        return found;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEarn(double earn) {
        this.earn = earn;
    }

    public void setNeedBreak(int needBreak) {
        this.needBreak = needBreak;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setFound(Boolean found) {
        this.found = found;
    }
}
