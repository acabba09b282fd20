/*
 * Checks the plug-in's start-up, shutdown and failure paths on the host: files and metrics written
 * on first start, hooks reported, regions reloaded across restarts, the choice of language and who
 * is shown help.
 */
package ru.renbenor.lightcutterreborn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartStopTest extends HostCase {

    @Test
    void startWritesTheDefaultsAndLoadsTheRegions() throws Exception {
        String printed = start();
        for (String file : new String[]{"config.yml", "messages/english.yml", "messages/russian.yml", "lightcutter.db"}) {
            assertTrue(data(file).isFile(), file);
        }
        // bStats writes its own config under plugins/bStats, so that file shows that metrics were
        // started.
        assertTrue(new java.io.File(folder, "plugins/bStats/config.yml").isFile(), "bStats metrics started");
        assertTrue(printed.contains("Vault economy hooked"), printed);
        assertTrue(printed.contains("WorldGuard 7.0.9 loaded"), printed);
        assertTrue(printed.contains("Regions [] successfully loaded"), printed);
        assertTrue(printed.contains("Version: 1.0"), printed);

        run("lightcutter region add forest");
        // start restarts the host, so the added region has to come back from lightcutter.db.
        assertTrue(start().contains("Regions [forest] successfully loaded"));
    }

    @Test
    void stopDisconnectsTheDatabase() throws Exception {
        start();
        // stop runs the host's shutdown, which disables the plug-in and closes its database.
        String printed = run("stop");
        assertTrue(printed.contains("Database disconnected"), printed);
        assertTrue(printed.contains("LightCutter 1.0 disabled"), printed);
        assertFalse(plugin().isEnabled());
    }

    @Test
    void anUnknownStorageDisablesThePlugin() throws Exception {
        config("Database.storage", "nope");
        String printed = start();
        assertTrue(printed.contains("Unknown database storage type: nope"), printed);
        assertFalse(plugin().isEnabled());
        // Once the plug-in is disabled its command is answered by the host instead.
        assertTrue(run("lightcutter").contains("plugin is disabled"));
    }

    @Test
    void onlyRuSelectsRussian() throws Exception {
        config("main-settings.lang", "RU");
        start();
        assertTrue(run("lightcutter region add forest").contains("Регион forest добавлен"));
        // Lower-case ru falls back to English, so only the exact value RU selects Russian.
        config("main-settings.lang", "ru");
        start();
        assertTrue(run("lightcutter region remove forest").contains("Region forest removed"));
    }

    @Test
    void helpGoesToTheConsoleAndNotToAPlayerWithoutAdmin() throws Exception {
        start();
        assertTrue(run("lightcutter").contains("LIGHTCUTTER HELP"));
        run("join Steve");
        // A player without admin rights gets no reply at all, not even a refusal.
        assertTrue(run("as Steve lightcutter").isEmpty());
        run("op Steve");
        assertTrue(run("as Steve lightcutter").matches("(?s).*\\[Steve] +LIGHTCUTTER HELP.*"));
    }
}
