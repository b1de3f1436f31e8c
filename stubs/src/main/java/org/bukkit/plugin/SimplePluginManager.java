// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public final class SimplePluginManager implements PluginManager {

    private final SimpleCommandMap commandMap;

    public SimplePluginManager(SimpleCommandMap commandMap) {
        this.commandMap = commandMap;
    }

    /**
     * Puts each @EventHandler method into the handler list of its parameter's class, or of the
     * nearest superclass that declares getHandlerList.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers listeners of a plugin that is not enabled too, unlike Bukkit, which throws
        // IllegalPluginAccessException.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                getHandlerList(method.getParameterTypes()[0]).register(plugin, listener, method);
            }
        }
    }

    private static HandlerList getHandlerList(Class<?> clazz) {
        try {
            Method method = clazz.getDeclaredMethod("getHandlerList");
            method.setAccessible(true);
            return (HandlerList) method.invoke(null);
        } catch (NoSuchMethodException e) {
            if (clazz.getSuperclass() == null || clazz.getSuperclass() == Event.class) {
                // Throws IllegalArgumentException where Bukkit throws
                // IllegalPluginAccessException.
                throw new IllegalArgumentException("No static getHandlerList for " + clazz.getName());
            }
            return getHandlerList(clazz.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
