/*
 * Drives the plug-in's REGION mode through console lines on the host and checks what it prints,
 * what it writes to config.yml and which blocks the world holds afterwards. Most tests go through
 * forest, which starts the host, defines a WorldGuard region around the tree, registers it with
 * the plug-in and joins Steve, so every later line sees that state. Block counts come from the
 * blocks line and are compared with TREE and STUMP. Time passes only through tick lines, so
 * removal, falling animations and regrowth show up only after enough ticks have been run.
 */
package ru.renbenor.lightcutterreborn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

class RegionModeTest extends HostCase {
    /**
     * STUMP is the same world once the whole tree, logs and leaves, has gone and only its dirt
     * block is left.
     */
    private static final String TREE = "world: {DIRT=1, OAK_LOG=5, OAK_LEAVES=17}";
    private static final String STUMP = "world: {DIRT=1}";
    /**
     * Steve breaks the bottom log of the tree planted at 2 64 2, which is the foot a region cut
     * starts from.
     */
    private static final String CUT = "break Steve 2 64 2";

    /**
     * Starts with the working region forest around 0 64 0, a tree in it and Steve there, then runs the lines.
     */
    private String forest(String... lines) throws Exception {
        // start must come first because run needs the host that start creates.
        start();
        // The region spans -10 to 10 on x and z and 0 to 255 on y, so the tree at 2 64 2 lies
        // inside it. It must exist in WorldGuard before region add, and the tree must be planted
        // before Steve breaks it.
        run("rg define world forest -10 0 -10 10 255 10", "lightcutter region add forest", "tree oak_log 2 64 2", "join Steve");
        return run(lines);
    }

    @Test
    void regionCommandsKeepRegionsInTheDatabase() throws Exception {
        start();
        assertTrue(run("lightcutter region add forest").contains("Region forest added (hover: Region forest: earn 200.0, break 5, cooldown 5 s)"));
        // A second add of the same id is refused instead of resetting the values shown in the
        // first hover text.
        assertTrue(run("lightcutter region add forest").contains("Region forest already exists"));
        String changed = run("lightcutter region forest earn 50", "lightcutter region forest break 3", "lightcutter region forest cooldown 10");
        assertTrue(changed.contains("Earn of forest set to 50.0") && changed.contains("Breaks of forest set to 3") && changed.contains("Cooldown of forest set to 10"), changed);
        assertTrue(run("lightcutter region forest info").contains("Region forest: earn 50.0, break 3, cooldown 10 s"));
        String list = run("lightcutter region list");
        // After add, the region is listed both among the working regions and among those read from
        // the database.
        assertTrue(list.contains("Действующие регионы: forest") && list.contains("Регионы из базы данных: forest"), list);
        assertTrue(run("lightcutter region remove forest").contains("Region forest removed"));
        // contains passes if either line prints the refusal, so this only proves that at least one
        // of them does.
        assertTrue(run("lightcutter region forest info", "lightcutter region forest earn 5").contains("Region forest does not exist"));
        // The working list ends right after its label, which means it is empty after remove.
        assertTrue(run("lightcutter region list").contains("Действующие регионы: \n"));
    }

    @Test
    void regionSettingsAreWrittenAndConfirmed() throws Exception {
        start();
        String printed = run("lightcutter region message ACTIONBAR", "lightcutter region animation false", "lightcutter region animation type FALL",
                "lightcutter region regeneration false", "lightcutter region regeneration time 100", "lightcutter region regeneration particle false",
                "lightcutter region regeneration particle count 5", "lightcutter region regeneration sound false",
                "lightcutter region regeneration sound volume 0.5");
        // Splitting on the tag gives one more piece than there are tags, so 9 means nine tagged
        // confirmations for the nine commands.
        assertEquals(9, printed.split("\\[LightCutter]").length - 1, printed);
        assertEquals("ACTIONBAR", configValue("region-settings.messages-type"));
        assertEquals(false, configValue("region-settings.animation.enable"));
        assertEquals("FALL", configValue("region-settings.animation.type"));
        assertEquals(false, configValue("region-settings.regeneration.enable"));
        // YAML reads a whole number back as an Integer and 0.5 as a Double, which is why the
        // expected values are written with those types.
        assertEquals(100, configValue("region-settings.regeneration.time"));
        assertEquals(false, configValue("region-settings.regeneration.particle.enable"));
        assertEquals(5, configValue("region-settings.regeneration.particle.count"));
        assertEquals(false, configValue("region-settings.regeneration.sound.enable"));
        assertEquals(0.5, configValue("region-settings.regeneration.sound.volume"));

        // The mode is read when the plug-in starts, so it is written on disk and the host
        // restarted before region commands are refused.
        config("woodcutter-settings.mode", "WORLD");
        start();
        assertTrue(run("lightcutter region animation true").contains("Your mode is not REGION"));
    }

    @Test
    void theLastOfNeedBreakPaysCutsTheTreeAndItGrowsBack() throws Exception {
        // With break set to 3, the first two cuts only count down and the third pays.
        String printed = forest("lightcutter region forest earn 50", "lightcutter region forest break 3", CUT, CUT);
        assertTrue(printed.contains("[Steve] Break it 2 more times") && printed.contains("[Steve] Break it 1 more times"), printed);
        // The tree is still whole after the two counting cuts.
        assertTrue(run("blocks").contains(TREE));
        assertTrue(run(CUT).contains("[Steve] You earned $50.00 for Oak log"));
        assertTrue(run("balance Steve").contains("Steve: $50.00, 0 points"));
        // Two ticks after the paying cut, the tree has been removed down to its dirt.
        run("tick 2");
        assertTrue(run("blocks").contains(STUMP));
        // Together with the earlier two ticks this makes 200 ticks after the cut, when the tree
        // grows back with ten cloud particles and a grass-place sound at its foot.
        printed = run("tick 198");
        assertTrue(printed.contains("particle CLOUD x10 at world 2 64 2") && printed.contains("sound BLOCK_GRASS_PLACE volume 1.0 pitch 1.0 at world 2 64 2"), printed);
        assertTrue(run("blocks").contains(TREE));
    }

    @Test
    void withinTheCooldownBreaksAreRefusedUnlessBypassed() throws Exception {
        // break 1 makes the first cut pay at once and starts the cooldown, 5 s for a new region as
        // the first test shows.
        forest("lightcutter region forest break 1", CUT);
        String printed = run(CUT);
        // (?s) lets .* cross line breaks; a refused cut also leaves the log unbroken.
        assertTrue(printed.matches("(?s).*\\[Steve] You can cut again in \\d s.*") && printed.contains("Steve could not break OAK_LOG"), printed);
        // As op, Steve bypasses the cooldown, and setting break to 2 shows that the next cut
        // counts down instead of being refused.
        run("op Steve", "lightcutter region forest break 2");
        assertTrue(run(CUT).contains("[Steve] Break it 1 more times"));
    }

    @Test
    void messageTypeAndAnimationSettingsChangeTheCut() throws Exception {
        // Cooldown 0 lets back-to-back cuts through, and break 2 gives one countdown before the
        // payout.
        forest("lightcutter region message ACTIONBAR", "lightcutter region animation false", "lightcutter region forest break 2", "lightcutter region forest cooldown 0");
        assertTrue(run(CUT).contains("[Steve action bar] Break it 1 more times"));
        assertTrue(run(CUT).contains("[Steve action bar] You earned $200.00 for Oak log"));
        // With animation off the tree still grows back once enough ticks have passed.
        run("tick 300");
        assertTrue(run("blocks").contains(TREE));

        // reload applies the animation changes; the CUT here is the counting hit, so the next one
        // pays and starts the FALL animation.
        run("lightcutter region animation true", "lightcutter region animation type FALL", "lightcutter reload", CUT);
        String printed = run(CUT, "tick 2");
        // FALL turns the logs and leaves of the cut tree into falling blocks, seen within two
        // ticks.
        assertTrue(printed.contains("falling block OAK_LOG at world 2 66 2") && printed.contains("falling block OAK_LEAVES at world 2 69 2"), printed);
        assertTrue(run("blocks").contains(STUMP));

        // ROCKET is accepted as a type, but the paying cut answers with an in-development message.
        run("tick 200", "lightcutter region animation type ROCKET", CUT);
        assertTrue(run(CUT).contains("[Steve] In the process of development"));
    }

    @Test
    void regenerationFollowsItsSettings() throws Exception {
        // With particle and sound off, regrowth below prints neither.
        forest("lightcutter region forest break 1", "lightcutter region forest cooldown 0", "lightcutter region regeneration particle false",
                "lightcutter region regeneration sound false", CUT);
        String printed = run("tick 200");
        assertFalse(printed.contains("particle") || printed.contains("sound"), printed);
        assertTrue(run("blocks").contains(TREE));

        // With regeneration off, even 400 ticks leave the stump.
        run("lightcutter region regeneration false", CUT, "tick 400");
        assertTrue(run("blocks").contains(STUMP));
        // Switching it back on affects new cuts: a second tree at -5 64 -5 grows back beside the
        // stump, so the count shows two dirt blocks under a single tree.
        run("lightcutter region regeneration true", "tree oak_log -5 64 -5", "break Steve -5 64 -5", "tick 200");
        assertTrue(run("blocks").contains("world: {DIRT=2, OAK_LOG=5, OAK_LEAVES=17}"));
    }

    @Test
    void onlyANaturalTreeBrokenAtItsFootIsCut() throws Exception {
        // Breaking the log at 2 68 2, above the foot, does not cut the first tree, while the foot
        // break at -5 64 -5 cuts the second; after two ticks one whole tree remains.
        forest("lightcutter region forest break 1", "lightcutter region forest cooldown 0", "tree oak_log -5 64 -5", "break Steve 2 68 2",
                "break Steve -5 64 -5", "tick 2");
        assertTrue(run("blocks").contains("world: {DIRT=2, OAK_LOG=5, OAK_LEAVES=17}"));

        // A 7 by 7 by 3 box of extra leaves around the first tree's crown makes it unlike a
        // natural tree.
        World world = host.getServer().getWorld("world");
        for (int x = -1; x <= 5; x++) {
            for (int z = -1; z <= 5; z++) {
                for (int y = 69; y <= 71; y++) {
                    world.getBlockAt(x, y, z).setType(Material.OAK_LEAVES);
                }
            }
        }
        // The foot break then cuts nothing: five logs stay, and ten appear only when the tree cut
        // earlier grows back, 2 + 2 + 198 = 202 ticks after its cut.
        run(CUT, "tick 2");
        assertTrue(run("blocks").contains("OAK_LOG=5,"));
        run("tick 198");
        assertTrue(run("blocks").contains("OAK_LOG=10,"));
    }

    @Test
    void leavesBreakWhileLogsOfOtherRegionsStay() throws Exception {
        forest();
        // Leaves inside the region break like any other block, with no cut and no payout.
        assertTrue(run("break Steve 2 67 1").contains("Steve broke OAK_LEAVES at world 2 67 1"));
        // A log in a region the plug-in does not know is refused; Steve is first moved next to it.
        run("rg define world park 20 0 20 30 255 30", "tree spruce_log 25 64 25", "tp Steve world 24 64 24");
        assertTrue(run("break Steve 25 64 25").contains("Steve could not break SPRUCE_LOG"));
        // Once forest is removed its logs are refused too, and the listener must not throw, which
        // the host would report as an event it could not pass.
        run("tp Steve world 0 64 0", "lightcutter region remove forest");
        String printed = run(CUT);
        assertTrue(printed.contains("Steve could not break OAK_LOG") && !printed.contains("Could not pass event"), printed);
        // None of the refused breaks paid anything.
        assertTrue(run("balance Steve").contains("$0.00"));
    }

    @Test
    void playerPointsPaysPointsAndIsRequired() throws Exception {
        // PLAYERPOINTS pays into points, so the money balance stays at zero and the message shows
        // the sum without a dollar sign.
        config("woodcutter-settings.economy", "PLAYERPOINTS");
        forest("lightcutter region forest break 1");
        assertTrue(run(CUT).contains("[Steve] You earned 200.0 for Oak log"));
        assertTrue(run("balance Steve").contains("Steve: $0.00, 200 points"));

        // Enabling the plug-in again while PlayerPoints is disabled makes it report the missing
        // plug-in and disable itself; printed() searches all output because these calls go past
        // run.
        PluginManager plugins = host.getServer().getPluginManager();
        plugins.disablePlugin(plugins.getPlugin("PlayerPoints"));
        plugins.disablePlugin(plugin());
        plugins.enablePlugin(plugin());
        assertTrue(printed().contains("There is no plugin on your server PlayerPoints!"));
        assertFalse(plugin().isEnabled());
    }

    @Test
    void mysqlKeepsRegionsAcrossARestart() throws Exception {
        // This test needs a MySQL server that accepts these credentials.
        config("Database.storage", "mysql");
        config("Database.base", "lightcutter_test");
        config("Database.user", "lightcutter");
        config("Database.password", "lightcutter");
        start();
        // Removing forest first clears a region left in the shared database by an earlier run.
        run("lightcutter region remove forest", "lightcutter region add forest", "lightcutter region forest earn 7");
        // start stops the running host first, so this is a restart that has to read the region
        // back from MySQL.
        String printed = start();
        assertTrue(printed.contains("Connect to MySQL") && printed.contains("Regions [forest] successfully loaded"), printed);
        assertTrue(run("lightcutter region forest info").contains("earn 7.0"));
        // The region is removed again so the shared database is left empty of it.
        run("lightcutter region remove forest");
    }
}
