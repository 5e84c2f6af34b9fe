/*
 * Replaces the server's own join and quit messages with configurable ones, sends fake ones on
 * command, and briefly shields some joining players from damage. Join and quit events read
 * templates from the plugin config and pass them through replace, which fills in the name,
 * translates color codes and splits the text into lines. broadcastMessageExcept then sends those
 * lines to everyone online except the subject. The join handler adds players to a shared list that
 * a delayed task empties and the damage handler checks.
 */
package me.elvano.xgreeting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class XGreeting extends JavaPlugin implements Listener, CommandExecutor, TabCompleter {
    /**
     * Synchronized because entries are removed from an async scheduler task while join and damage
     * events use the list on the main thread. A rejoin before the timeout adds a second entry, and
     * each scheduled task removes only one.
     */
    private static final List<Player> protectedPlayers = Collections.synchronizedList(new ArrayList<>());

    /**
     * Subcommand names offered by tab completion; onCommand matches them case-insensitively.
     */
    private static final List<String> commands = Arrays.asList("join", "newPlayer", "quit");

    @Override
    public void onEnable() {
        getCommand("fakemsg").setExecutor(this);
        getCommand("fakemsg").setTabCompleter(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        // Clearing the built-in message leaves only the configured messages below.
        e.setJoinMessage(null); //Disable player join message
        Player p = e.getPlayer();
        if (!p.hasPermission("xgreeting.hide.join")) {
            // On a first join, the private message falls back to the regular join template only
            // when usePrivateJoin is set and the new-player message is disabled. The public
            // message follows the same rule.
            if (!p.hasPlayedBefore()) { //New player join message
                if (getConfig().getBoolean("newPlayerPrivate.enable")) {
                    p.sendMessage(replace(getConfig().getString("newPlayerPrivate.message"), p.getName()));
                } else if (getConfig().getBoolean("newPlayerPrivate.usePrivateJoin")) {
                    p.sendMessage(replace(getConfig().getString("joinPrivate.message"), p.getName()));
                }

                if (getConfig().getBoolean("newPlayerPublic.enable")) {
                    broadcastMessageExcept(replace(getConfig().getString("newPlayerPublic.message"), e.getPlayer().getName()), e.getPlayer());
                } else if (getConfig().getBoolean("newPlayerPublic.usePublicJoin")) {
                    broadcastMessageExcept(replace(getConfig().getString("joinPublic.message"), e.getPlayer().getName()), e.getPlayer());
                }
            } else { //Usual join
                if (getConfig().getBoolean("joinPrivate.enable")) {
                    p.sendMessage(replace(getConfig().getString("joinPrivate.message"), p.getName()));
                }
                if (getConfig().getBoolean("joinPublic.enable")) {
                    broadcastMessageExcept(replace(getConfig().getString("joinPublic.message"), e.getPlayer().getName()), e.getPlayer());
                }
            }
        }

        if (p.hasPermission("xgreeting.disable.fly"))
            p.setFlying(false);

        if (p.hasPermission("xgreeting.disable.damage")) {
            protectedPlayers.add(p);
            // protectionTime is in seconds and scheduler delays are in ticks, at 20 per second, so
            // 5 gives 100 ticks. A missing key reads as 0, which removes the player almost at
            // once.
            Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> protectedPlayers.remove(p), getConfig().getLong("joinPrivate.protectionTime") * 20);
        }
    }

    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent e) {
        e.setQuitMessage(null); //Disable player quit message
        Player p = e.getPlayer();
        if (!p.hasPermission("xgreeting.hide.quit")) {
            if (getConfig().getBoolean("quitPublic.enable")) {
                broadcastMessageExcept(replace(getConfig().getString("quitPublic.message"), p.getName()), p);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Expects exactly a subcommand and the name to insert. Anything else returns false, so
        // Bukkit shows the usage. Passing null excludes nobody, so the sender also sees the
        // message.
        if (args.length == 2) {
            if(args[0].equalsIgnoreCase("join")) {
                broadcastMessageExcept(replace(getConfig().getString("joinPublic.message"), args[1]), null);
                return true;
            } else if(args[0].equalsIgnoreCase("quit")) {
                broadcastMessageExcept(replace(getConfig().getString("quitPublic.message"), args[1]), null);
                return true;
            } else if(args[0].equalsIgnoreCase("newPlayer")) {
                broadcastMessageExcept(replace(getConfig().getString("newPlayerPublic.message"), args[1]), null);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed, by case-insensitive prefix, so "NE" gives
        // newPlayer. Returning null for later arguments lets Bukkit fall back to its default
        // completion.
        if(args.length == 1) {
            ArrayList<String> result = new ArrayList<>();
            for(String s : commands) {
                if(s.toLowerCase().startsWith(args[0].toLowerCase())) result.add(s);
            }
            return result;
        }
        return null;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // Non-player entities can never be in the list, so only protected players have damage
        // cancelled.
        if (protectedPlayers.contains(e.getEntity())) e.setCancelled(true);
    }

    public static String[] replace(String s, String name) {
        // The name is substituted before colors are translated, so '&' codes inside the name are
        // colored too. With Steve, "&aHi %name%%n%Welcome" becomes two lines: the colored "Hi
        // Steve" and "Welcome".
        s = s.replace("%name%", name);
        s = ChatColor.translateAlternateColorCodes('&', s);
        return s.split("%n%");
    }

    public static void broadcastMessageExcept(String[] s, Player except) {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            // Compares references, so a null except sends to every online player.
            if (except != player)
                player.sendMessage(s);
        }
    }
}
