// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.util.Vector;

public class Entity {
  private Location location;
  private Vector velocity = new Vector(0, 0, 0);

  public Location getLocation() {
    // The stored Location itself; Bukkit returns a copy.
    return location;
  }

  public World getWorld() {
    return location.world;
  }

  public boolean teleport(Location location) {
    // Bukkit's teleport can fail; this never does.
    this.location = location;
    return true;
  }

  public Vector getVelocity() {
    return velocity;
  }

  public void setVelocity(Vector velocity) {
    this.velocity = velocity;
  }

  public List<Entity> getNearbyEntities(double x, double y, double z) {
    List<Entity> near = new ArrayList<>();
    for (Entity other : getWorld().entities) {
      Location at = other.location;
      if (other != this && Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
        near.add(other);
      }
    }
    return near;
  }

  public void remove() {
    getWorld().entities.remove(this);
    Bukkit.print("removed " + getClass().getSimpleName() + " at " + location);
  }
}
