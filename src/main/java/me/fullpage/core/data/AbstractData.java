package me.fullpage.core.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/**
 * A data file that is read once by init and saved by saveData, on a loop once that is started.
 */
public abstract class AbstractData
{
    private final Plugin plugin;
    private final String fileName;
    private final long period;
    private final TimeUnit unit;
    protected final Map<?, ?> data;

    public AbstractData(Plugin plugin, String fileName, long period, TimeUnit unit, Map<?, ?> data) {
        this.plugin = plugin;
        this.fileName = fileName;
        this.period = period;
        this.unit = unit;
        this.data = data;
    }

    public abstract void init();

    public abstract void saveData();

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Saves every period off the main thread, the first time one period from now.
     */
    public void loopSaveData() {
        // A tick is 50 ms and the remainder is dropped: 5 minutes is 300000 ms, or 6000 ticks, and
        // 120 ms gives 2 ticks.
        long ticks = this.unit.toMillis(this.period) / 50L;
        // saveData runs on a scheduler thread, not the server thread.
        this.plugin.getServer().getScheduler().runTaskTimerAsynchronously(this.plugin, this::saveData, ticks, ticks);
    }
}
