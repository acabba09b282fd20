package ru.renbenor.lightcutterreborn.APIHolder.WorldGuard;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.entity.Player;

import ru.renbenor.lightcutterreborn.Main;

public class WGRegions {

    private final Main plugin;

    public WGRegions(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * The id of the first WorldGuard region at the player's location, or null where there is none.
     */
    public String getRegions(Player player) {
        for (ProtectedRegion region : WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .getApplicableRegions(BukkitAdapter.adapt(player.getLocation()))) {
            return region.getId();
        }
        return null;
    }
}
