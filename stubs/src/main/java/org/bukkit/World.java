// Stand-in for Bukkit's World: one flat world whose ground is solid up to y = 0.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {
  public final List<Entity> entities = new ArrayList<>();

  public int getHighestBlockYAt(Location location) {
    return 0;
  }

  /**
   * Only prints, and always returns true; Bukkit's returns false when the explosion is cancelled.
   */
  public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
    Bukkit.print("explosion at " + new Location(this, x, y, z) + " power " + power + " fire " + setFire + " breaks blocks " + breakBlocks);
    return true;
  }

  public <T extends Entity> T spawn(Location location, Class<T> type) throws ReflectiveOperationException {
    return add(type.getDeclaredConstructor().newInstance(), location);
  }

  public Item dropItem(Location location, ItemStack item) {
    Bukkit.print("dropped " + item);
    return add(new Item(), location);
  }

  private <T extends Entity> T add(T entity, Location location) {
    entity.teleport(location);
    entities.add(entity);
    Bukkit.print("spawned " + entity.getClass().getSimpleName() + " at " + location);
    return entity;
  }

  void tick() {
    for (Entity entity : entities) {
      if (entity instanceof Item) {
        Location at = entity.getLocation();
        Vector velocity = entity.getVelocity();
        at.x += velocity.x;
        at.y += velocity.y;
        at.z += velocity.z;
        velocity.y -= 0.04;
        if (at.y < 1) {
          at.y = 1;
          entity.setVelocity(new Vector(0, 0, 0));
        }
      }
    }
  }
}
