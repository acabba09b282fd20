// Stand-in of the Paper API for the stand-in host: the server's state (plug-ins, worlds, players, commands,
// tasks) and its output. Its scheduler runs tasks only when the host ticks.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Unlike Paper, where Server is an interface, this is the one implementation, and its scheduled
 * tasks run only when tick is called, never on their own.
 */
public class Server {
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Scheduler scheduler = new Scheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(PrintStream out) {
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /**
     * Prints one line of output; colour codes are left out, as on a plain console.
     */
    public void print(String text) {
        out.println(text.replaceAll("§.", ""));
    }

    /**
     * The text of a component and its children, with its hover text behind it.
     */
    public static String text(Component component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent textComponent ? textComponent.content() : "");
        component.children().forEach(child -> text.append(text(child)));
        if (component.hoverEvent() != null && component.hoverEvent().value() instanceof Component hover) {
            text.append(" (hover: ").append(text(hover)).append(")");
        }
        return text.toString();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /**
     * The world of that name, made empty on first use.
     */
    public World getWorld(String name) {
        // Paper gives null for a world that is not loaded; this makes and keeps an empty world of
        // any name asked for.
        return worlds.computeIfAbsent(name, World::new);
    }

    public Collection<World> getWorlds() {
        return worlds.values();
    }

    /**
     * The player of that name, online or not, made at 0 64 0 in "world" on first use.
     */
    public Player getOfflinePlayer(String name) {
        // Paper hands back an OfflinePlayer here; this returns a full Player, which is not added
        // to the online players.
        return players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0, 64, 0)));
    }

    public Collection<Player> getOnlinePlayers() {
        return online;
    }

    public void tick(int ticks) {
        scheduler.tick(ticks);
    }

    private final class Scheduler implements BukkitScheduler {
        private final List<Task> tasks = new CopyOnWriteArrayList<>();
        private long currentTick;
        private int lastId;

        private final class Task implements BukkitTask {
            private final Plugin plugin;
            private final Runnable runnable;
            private final int id = ++lastId;
            private final long due;

            private Task(Plugin plugin, Runnable runnable, long delay) {
                this.plugin = plugin;
                this.runnable = runnable;
                this.due = currentTick + Math.max(1, delay);
            }

            @Override
            public void cancel() {
                tasks.remove(this);
            }
        }

        private Task schedule(Plugin plugin, Runnable runnable, long delay) {
            if (!plugin.isEnabled()) {
                throw new IllegalStateException("Plugin attempted to register task while disabled");
            }
            Task task = new Task(plugin, runnable, delay);
            tasks.add(task);
            return task;
        }

        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return schedule(plugin, task, 0);
        }

        @Override
        public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
            return schedule(plugin, task, delay);
        }

        @Override
        public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
            return schedule(plugin, task, delay).id;
        }

        private void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                currentTick++;
                tasks.removeIf(task -> !task.plugin.isEnabled());
                for (Task task : tasks) {
                    if (task.due > currentTick) {
                        continue;
                    }
                    tasks.remove(task);
                    try {
                        task.runnable.run();
                    } catch (Throwable e) {
                        logger.log(java.util.logging.Level.WARNING, "Task #" + task.id + " for " + task.plugin.getDescription().getName() + " generated an exception", e);
                    }
                }
            }
        }
    }
}
