// Stand-in of the Paper API for the stand-in host: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> description;

    public PluginDescriptionFile(InputStream stream) {
        this.description = new Yaml().load(stream);
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        this.description = Map.of("name", name, "version", version, "main", mainClass);
    }

    public String getName() {
        return String.valueOf(description.get("name"));
    }

    public String getVersion() {
        return String.valueOf(description.get("version"));
    }

    public String getMain() {
        return String.valueOf(description.get("main"));
    }

    /**
     * Each command's name and its settings (usage and the like).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
    }
}
