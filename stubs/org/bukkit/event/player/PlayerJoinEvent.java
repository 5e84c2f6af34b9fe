// Stand-in for the Bukkit API. The stand-in server prints no join message, so there is none to set.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
    private final Player player;

    public PlayerJoinEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public void setJoinMessage(String message) {}
}
