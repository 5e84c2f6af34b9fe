// Stand-in for the Bukkit API. The stand-in server prints no quit message, so there is none to set.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent {
    private final Player player;

    public PlayerQuitEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public void setQuitMessage(String message) {}
}
