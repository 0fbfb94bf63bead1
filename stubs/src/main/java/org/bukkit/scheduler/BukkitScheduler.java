// Stand-in for Bukkit's BukkitScheduler: runs each delayed task when its tick comes.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
  private long currentTick;

  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
    // Rescheduling the same Runnable replaces its earlier run; Bukkit's queues both.
    tasks.put(task, currentTick + delay);
  }

  public void tick() {
    currentTick++;
    for (Runnable task : new ArrayList<>(tasks.keySet())) {
      if (tasks.get(task) <= currentTick) {
        tasks.remove(task);
        task.run();
      }
    }
  }
}
