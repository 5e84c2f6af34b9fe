// Stand-in for the Bukkit API: damage to a player.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageEvent {
    private final Player entity;
    private boolean cancelled;

    public EntityDamageEvent(Player entity) { this.entity = entity; }

    public Player getEntity() { return entity; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
