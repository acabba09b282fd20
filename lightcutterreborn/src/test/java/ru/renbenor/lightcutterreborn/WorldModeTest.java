/*
 * Drives WORLD mode, where a log pays a cost per wood type from config.yml, and checks the
 * settings commands, drops, the game-mode checks, disabled worlds, reload and tab completion.
 * world() writes the mode before start because the mode is read at start, then plants the tree and
 * joins Steve so each test begins from the same state.
 */
package ru.renbenor.lightcutterreborn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorldModeTest extends HostCase {
    private static final String CUT = "break Steve 2 64 2";

    /**
     * Starts in WORLD mode with an oak tree at 2 64 2 and Steve joined, then runs the lines.
     */
    private String world(String... lines) throws Exception {
        config("woodcutter-settings.mode", "WORLD");
        start();
        run("tree oak_log 2 64 2", "join Steve");
        return run(lines);
    }

    @Test
    void worldSettingsAreWrittenAndPaid() throws Exception {
        // cost takes the short wood name and stores the price under its _log key, and a whole
        // number is stored as 7.0.
        String printed = world("lightcutter world message ACTIONBAR", "lightcutter world cost oak 12.5", "lightcutter world cost dark_oak 7");
        assertTrue(printed.contains("Earn of oak_log set to 12.5") && printed.contains("Earn of dark_oak_log set to 7.0"), printed);
        assertEquals("ACTIONBAR", configValue("world-settings.messages-type"));
        assertEquals(7.0, configValue("world-settings.costs.dark_oak_log"));
        printed = run(CUT);
        // In WORLD mode the log breaks as a normal block, and the payout goes to the action bar
        // set just before.
        assertTrue(printed.contains("[Steve action bar] You earned $12.50 for Oak log") && printed.contains("Steve broke OAK_LOG"), printed);

        // A log inside a WorldGuard region pays nothing in WORLD mode, so the balance stays at
        // $12.50.
        run("rg define world park -5 0 -5 5 255 5", "break Steve 2 65 2");
        assertTrue(run("balance Steve").contains("Steve: $12.50"));

        config("woodcutter-settings.mode", "REGION");
        start();
        // With REGION written and the host restarted, world commands are refused.
        assertTrue(run("lightcutter world cost oak 1").contains("Your mode is not WORLD"));
    }

    @Test
    void dropsOffLeaveLogsWithoutDropsUnlessBypassed() throws Exception {
        // allow-drop false still breaks the log but drops nothing.
        assertTrue(world("lightcutter drop false", CUT).contains("Steve broke OAK_LOG at world 2 64 2, with no drop"));
        assertEquals(false, configValue("woodcutter-settings.allow-drop"));
        // As op, Steve bypasses the drop setting and the log drops.
        assertTrue(run("op Steve", "break Steve 2 65 2").contains("dropping OAK_LOG"));
    }

    @Test
    void modeChecksRefuseThePayoutInTurnUnlessBypassed() throws Exception {
        // breaking-in-modes turns on the checks, which refuse in turn: creative first, then
        // flying, then invisibility, each without a payout.
        config("woodcutter-settings.breaking-in-modes", true);
        String printed = world("gamemode Steve creative", "fly Steve true", CUT);
        assertTrue(printed.contains("[Steve] You can cut only in survival") && !printed.contains("earned"), printed);
        assertTrue(run("gamemode Steve survival", "break Steve 2 65 2").contains("[Steve] You can not cut while you may fly"));
        run("fly Steve false");
        // Invisibility is set on the player through the Bukkit API.
        host.getServer().getOfflinePlayer("Steve").setInvisible(true);
        assertTrue(run("break Steve 2 66 2").contains("[Steve] You can not cut while invisible"));
        // As op, Steve passes all three checks and is paid.
        assertTrue(run("op Steve", "break Steve 2 67 2").contains("You earned $1.00"));
    }

    @Test
    void disabledWorldsPayNothing() throws Exception {
        // disabled-worlds holds world names; a break there sends Steve nothing.
        config("main-settings.disabled-worlds", List.of("world"));
        assertFalse(world(CUT).contains("[Steve]"));
        assertTrue(run("balance Steve").contains("Steve: $0.00"));
    }

    @Test
    void reloadReadsTheFilesAndRegionsAgain() throws Exception {
        start();
        // park is written straight into the SQLite regions table, bypassing the plug-in, so only a
        // reload can load it.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + data("lightcutter.db"))) {
            PreparedStatement insert = db.prepareStatement("INSERT INTO regions VALUES (?, ?, ?, ?)");
            insert.setString(1, "park");
            insert.setDouble(2, 1);
            insert.setInt(3, 1);
            insert.setInt(4, 1);
            insert.executeUpdate();
        }
        config("woodcutter-settings.mode", "WORLD");
        config("world-settings.costs.oak_log", 3.0);
        // The message file is edited on disk; seeing the new text proves reload reads the messages
        // again.
        Files.writeString(data("messages/english.yml").toPath(), Files.readString(data("messages/english.yml").toPath())
                .replace("reload-config: '&a[LightCutter] Configuration reloaded'", "reload-config: 'Reloaded!'"));
        assertTrue(run("lightcutter reload").contains("Reloaded!"));
        // The new mode is read on reload too, so region commands are refused.
        assertTrue(run("lightcutter region list").contains("Your mode is not REGION"));
        run("tree oak_log 2 64 2", "join Steve");
        assertTrue(run(CUT).contains("You earned $3.00 for Oak log"));

        config("woodcutter-settings.mode", "REGION");
        run("lightcutter reload");
        // Back in REGION mode, reload reads the database again and finds park.
        assertTrue(run("lightcutter region list").contains("Действующие регионы: park"));
    }

    @Test
    void tabCompletionFollowsTheArguments() throws Exception {
        start();
        run("lightcutter region add forest", "join Steve");
        // Without op, the first argument completes to player names only.
        assertEquals("[Steve tab] Steve\n", run("tab Steve lightcutter "));
        run("op Steve");
        assertEquals("[Steve tab] region, world, drop, reload\n", run("tab Steve lightcutter "));
        // After a region name the region's own subcommands are offered.
        assertEquals("[Steve tab] info, earn, break, cooldown\n", run("tab Steve lightcutter region forest "));
        assertEquals("[Steve tab] true, false, volume\n", run("tab Steve lightcutter region regeneration sound "));
        assertEquals("[Steve tab] oak, spruce, birch, jungle, acacia, dark_oak\n", run("tab Steve lightcutter world cost "));
    }
}
