// Stand-in for the Bukkit API: a plugin's view of its server.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    public void onEnable() {}

    public Server getServer() { return Bukkit.getServer(); }

    public Command getCommand(String name) { return getServer().commands.get(name); }

    public Server getConfig() { return getServer(); }
}
