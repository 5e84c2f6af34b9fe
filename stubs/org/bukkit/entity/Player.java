// Stand-in for the Bukkit API: an online player; what they are sent is printed.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;

public record Player(String getName, List<String> permissions, boolean hasPlayedBefore) implements CommandSender {
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void setFlying(boolean flying) { System.out.println(getName + " flying: " + flying); }

    public void sendMessage(String... messages) {
        for (String m : messages) System.out.println("[" + getName + "] " + m);
    }
}
