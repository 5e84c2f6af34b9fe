// Stand-in for the Bukkit API: a command that plugin.yml names.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String usage) { this.usage = usage; }

    public void setExecutor(CommandExecutor e) { executor = e; }

    public void setTabCompleter(TabCompleter t) { completer = t; }

    /**
     * Unlike Bukkit's PluginCommand, no permission check runs before the executor.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer.onTabComplete(sender, this, alias, args);
    }
}
