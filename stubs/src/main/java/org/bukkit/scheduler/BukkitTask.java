// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
