// Stand-in for Bukkit's Location; yaw is always 0, facing +z.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
  public final World world;
  public double x, y, z, pitch;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return world;
  }

  public int getBlockX() {
    return (int) Math.floor(x);
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  public int getBlockZ() {
    return (int) Math.floor(z);
  }

  public Vector getDirection() {
    double radians = Math.toRadians(pitch);
    return new Vector(0, -Math.sin(radians), Math.cos(radians));
  }

  public String toString() {
    // Prints rounded coordinates only; Bukkit's prints world, pitch and yaw too, named.
    return String.format("(%.1f, %.1f, %.1f)", x, y, z);
  }
}
