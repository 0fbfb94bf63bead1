/*
 * Turns a right-click with a slime ball or sugar into a thrown grenade, but only for players whose
 * name the /nuke grenade or poison toggle put in the plugin's lists. One item is taken from the
 * hand, an item entity is dropped at eye level and pushed along the view direction, and a
 * main-thread task detonates it 60 ticks later.
 */
package me.galtarix.nuker;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NukeListener implements Listener {
  public Nuker plugin;
  
  public NukeListener(Nuker instance) {
    plugin = instance;
  }
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent event) {
    Action action = event.getAction();
    final Player player = event.getPlayer();
    final FileConfiguration config = plugin.getConfig();
    // Left clicks and physical actions are ignored; both right-click kinds count, so a throw works
    // whether or not a block is targeted.
    if (!(action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    if (player.getItemInHand().getType() == Material.SLIME_BALL) {
      if (!plugin.grenade.contains(player.getName())) {
        return;
      }
      ItemStack item = player.getItemInHand();
      // Uses up one item: a stack of 5 becomes 4, and a stack of 1 becomes an AIR stack of amount
      // 0.
      player.setItemInHand(new ItemStack(item.getAmount() > 1 ? Material.SLIME_BALL : Material.AIR, item.getAmount() - 1));
      player.updateInventory();
      final Item grenade = player.getWorld().dropItem(player.getEyeLocation(), new ItemStack(Material.SLIME_BALL));
      grenade.setVelocity(player.getEyeLocation().getDirection());
      
      Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
        public void run() {        
          Location loc = grenade.getLocation();
          // The power 4 blast happens wherever the item has come to rest, with fire and block
          // damage taken from the configuration fetched at click time.
          grenade.getWorld().createExplosion(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), 4, config.getBoolean("explosion.create-fire"), config.getBoolean("explosion.damage-block"));
          grenade.remove();
        }
      }, 60L);
    } else if (player.getItemInHand().getType() == Material.SUGAR) {
      if (!plugin.pgrenade.contains(player.getName())) {
        return;
      }
      ItemStack item = player.getItemInHand();
      player.setItemInHand(new ItemStack(item.getAmount() > 1 ? Material.SUGAR : Material.AIR, item.getAmount() - 1));
      player.updateInventory();
      final Item grenade = player.getWorld().dropItem(player.getEyeLocation(), new ItemStack(Material.SUGAR));
      grenade.setVelocity(player.getEyeLocation().getDirection());
      
      Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
        public void run() {        
          Location loc = grenade.getLocation();
          // The poison blast neither sets fire nor breaks blocks, whatever the configuration says.
          grenade.getWorld().createExplosion(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), 4, false, false);
          // Players within a box reaching 5 blocks each way get 200 ticks, about 10 seconds, of
          // slowness, nausea and blindness; other entities only take the blast.
          List<Entity> entities = grenade.getNearbyEntities(5, 5, 5);
          for (Entity entity : entities) {
            if (entity instanceof Player) {
              ((Player)entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 0));
              ((Player)entity).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 7));
              ((Player)entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 1));
            }
          }
          grenade.remove();
        }
      }, 60L);
    }
  }
}
