// Stand-in for Bukkit's Player: stands on the ground, holds the given permissions.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
  private final String name;
  private final Set<String> permissions;
  private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

  public Player(String name, Location location, Set<String> permissions) {
    this.name = name;
    this.permissions = permissions;
    teleport(location);
  }

  public String getName() {
    return name;
  }

  public void sendMessage(String message) {
    Bukkit.print("[" + name + "] " + message);
  }

  public boolean hasPermission(String name) {
    return permissions.contains(name);
  }

  public Server getServer() {
    return Bukkit.getServer();
  }

  public ItemStack getItemInHand() {
    return itemInHand;
  }

  public void setItemInHand(ItemStack item) {
    itemInHand = item;
    Bukkit.print(name + " holds " + item);
  }

  /**
   * Does nothing here; Bukkit's resends the inventory to the client.
   */
  public void updateInventory() {
  }

  public Location getEyeLocation() {
    Location at = getLocation();
    Location eye = new Location(at.world, at.x, at.y + 1.62, at.z);
    eye.pitch = at.pitch;
    return eye;
  }

  /** Walks from the eye along the look direction to the ground or to maxDistance. */
  public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
    // Ignores the transparent set; Bukkit's passes through those materials.
    Location eye = getEyeLocation();
    Vector step = eye.getDirection();
    double distance = 0;
    while (distance < maxDistance && eye.y + step.y * distance >= 1) {
      distance += 0.05;
    }
    return new Block(new Location(eye.world, Math.floor(eye.x + step.x * distance), Math.floor(eye.y + step.y * distance),
        Math.floor(eye.z + step.z * distance)));
  }

  public boolean addPotionEffect(PotionEffect effect) {
    Bukkit.print(name + " gets " + effect);
    return true;
  }
}
