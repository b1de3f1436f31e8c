// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

/**
 * The handler methods of one event class, which declares it as its static getHandlerList.
 */
public class HandlerList {

    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<>();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(Plugin plugin, Listener listener, Method method) {
        method.setAccessible(true);
        this.registrations.add(new Registration(plugin, listener, method));
    }

    /**
     * Runs each handler whose parameter takes this event; a handler that throws is reported and
     * the rest still run.
     */
    public void call(Event event) {
        // Handlers run in the order they were registered, with no ordering by priority as in
        // Bukkit.
        for (Registration registration : this.registrations) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                System.out.println("Could not pass " + event.getEventName() + " to " + registration.plugin.getName());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            list.registrations.removeIf(registration -> registration.plugin == plugin);
        }
    }

    private static final class Registration {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;

        private Registration(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
