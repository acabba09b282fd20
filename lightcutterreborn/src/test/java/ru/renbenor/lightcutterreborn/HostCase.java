package ru.renbenor.lightcutterreborn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Runs the stand-in host in a temporary folder with the plug-in from the class path, as the server loads it.
 */
abstract class HostCase {
    @TempDir
    File folder;
    Host host;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * Starts the host and gives what it printed.
     */
    String start() throws Exception {
        stop();
        int from = printed.size();
        host = new Host(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
        URL pluginYml = getClass().getClassLoader().getResource("plugin.yml");
        host.start(new URL(pluginYml, "."));
        return since(from);
    }

    /**
     * Runs console lines and gives what they printed.
     */
    String run(String... lines) {
        int from = printed.size();
        for (String line : lines) {
            host.run(line);
        }
        return since(from);
    }

    String printed() {
        return since(0);
    }

    private String since(int from) {
        byte[] bytes = printed.toByteArray();
        return new String(Arrays.copyOfRange(bytes, from, bytes.length), StandardCharsets.UTF_8);
    }

    @AfterEach
    void stop() {
        if (host != null) {
            host.run("stop");
            host = null;
        }
    }

    File data(String path) {
        return new File(folder, "plugins/LightCutter/" + path);
    }

    /**
     * Sets a value in config.yml on disk, written from the jar's default first if it is not there yet.
     */
    void config(String path, Object value) throws Exception {
        File file = data("config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            }
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
    }

    Object configValue(String path) {
        return YamlConfiguration.loadConfiguration(data("config.yml")).get(path);
    }

    Plugin plugin() {
        return host.getServer().getPluginManager().getPlugin("LightCutter");
    }
}
