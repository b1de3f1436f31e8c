// Stand-in for the Bukkit 1.12.2 API: only the members this project calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity {

    Location getLocation();

    boolean teleport(Location location);
}
