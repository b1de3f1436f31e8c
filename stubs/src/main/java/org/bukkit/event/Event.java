// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
