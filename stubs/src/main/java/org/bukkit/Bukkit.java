// Stand-in for Bukkit's Bukkit: the running stand-in server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
  static Server server;

  public static Server getServer() {
    return server;
  }

  public static BukkitScheduler getScheduler() {
    return server.scheduler;
  }

  /** Prints what happens in the stand-in server. */
  public static void print(Object line) {
    server.out.println(line);
  }
}
