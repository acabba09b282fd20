// Stand-in of the Paper API for the stand-in host: the console, which has every permission.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }

    @Override
    public void sendMessage(Component message) {
        sendMessage(Server.text(message));
    }

    @Override
    public void sendActionBar(Component message) {
        sendMessage(Server.text(message));
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
