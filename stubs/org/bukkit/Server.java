// Stand-in for a Bukkit server, also its plugin manager, scheduler and config: main plays the server.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Acts as server, plugin manager, scheduler and config in one; listeners get events by reflection
 * in registration order, with no event priorities.
 */
public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> played = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private Map<String, Object> config;

    public static void main(String[] args) throws Exception {
        Map<String, Object> plugin = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        File file = new File("plugins/" + plugin.get("name") + "/config.yml");
        Server server = Bukkit.server = new Server();
        server.config = new Yaml().load(file.exists() ? new FileInputStream(file) : Server.class.getResourceAsStream("/config.yml"));
        ((Map<String, Map<String, String>>) plugin.get("commands")).forEach((name, c) -> server.commands.put(name, new Command(c.get("usage"))));
        ((JavaPlugin) Class.forName((String) plugin.get("main")).getConstructor().newInstance()).onEnable();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine().split(" ", -1));
    }

    void run(String[] a) throws Exception {
        Player p = online.get(a[1]);
        switch (a[0]) {
            case "join" -> {
                online.put(a[1], p = new Player(a[1], Arrays.asList(a).subList(2, a.length), !played.add(a[1])));
                fire(new PlayerJoinEvent(p));
            }
            case "quit" -> {
                fire(new PlayerQuitEvent(p));
                online.remove(a[1]);
            }
            case "damage" -> {
                EntityDamageEvent e = new EntityDamageEvent(p);
                fire(e);
                System.out.println(a[1] + (e.isCancelled() ? " is protected" : " is hurt"));
            }
            case "cmd" -> commands.get(a[2]).execute(p, a[2], Arrays.copyOfRange(a, 3, a.length));
            case "tab" -> System.out.println(commands.get(a[2]).tabComplete(p, a[2], Arrays.copyOfRange(a, 3, a.length)));
        }
    }

    void fire(Object event) throws Exception {
        for (Listener l : listeners)
            for (Method m : l.getClass().getMethods())
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
    }

    public Collection<Player> getOnlinePlayers() { return online.values(); }

    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Ignores the plugin and returns nothing, unlike Bukkit, which returns a BukkitTask; a tick is
     * taken as 50 ms.
     */
    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long ticks) {
        CompletableFuture.runAsync(task, CompletableFuture.delayedExecutor(ticks * 50, TimeUnit.MILLISECONDS));
    }

    private Object get(String path) {
        Object o = config;
        for (String key : path.split("\\.")) o = ((Map<?, ?>) o).get(key);
        return o;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public String getString(String path) { return (String) get(path); }

    /**
     * A missing path throws here; Bukkit gives 0.
     */
    public long getLong(String path) { return ((Number) get(path)).longValue(); }
}
