// Stand-in for a 1.12.2 CraftBukkit server, not the real one: its scheduler.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One main thread and a pool for asynchronous tasks; a tick is 50 ms.
 */
public class CraftScheduler implements BukkitScheduler {

    /**
     * Ticks are wall-clock time here; a lagging CraftBukkit server runs tasks later than this.
     */
    private static final long TICK_MILLIS = 50L;

    private volatile Thread mainThread;
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> {
        this.mainThread = new Thread(task, "Server thread");
        this.mainThread.setDaemon(true);
        return this.mainThread;
    });
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(2, task -> {
        Thread thread = new Thread(task, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Plugin, List<Future<?>>> tasks = new ConcurrentHashMap<>();

    private BukkitTask schedule(Plugin plugin, ScheduledExecutorService executor, Runnable task, long delay, long period) {
        // An exception is reported and, as on a server, a repeating task goes on.
        Runnable reported = () -> {
            try {
                task.run();
            } catch (Throwable t) {
                System.out.println("Task of " + plugin.getName() + " threw " + t);
                t.printStackTrace(System.out);
            }
        };
        // A period of 0 runs once here; CraftBukkit repeats such a task every tick.
        Future<?> future = period > 0
                ? executor.scheduleAtFixedRate(reported, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS)
                : executor.schedule(reported, delay * TICK_MILLIS, TimeUnit.MILLISECONDS);
        this.tasks.computeIfAbsent(plugin, key -> new CopyOnWriteArrayList<>()).add(future);
        return () -> future.cancel(false);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, this.main, task, 0L, 0L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, this.main, task, delay, 0L);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, this.async, task, delay, period);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        List<Future<?>> futures = this.tasks.remove(plugin);
        if (futures != null) futures.forEach(future -> future.cancel(false));
    }

    /**
     * Runs the task on the main thread and waits for it, as the server does with console input.
     */
    public void sync(Runnable task) {
        if (Thread.currentThread() == this.mainThread) {
            task.run();
            return;
        }
        waitFor(this.main.submit(task));
    }

    /**
     * Waits until the main thread has run what is due within this many ticks.
     */
    public void waitTicks(long ticks) {
        waitFor(this.main.schedule(() -> {}, ticks * TICK_MILLIS, TimeUnit.MILLISECONDS));
    }

    private static void waitFor(Future<?> future) {
        try {
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        }
    }
}
