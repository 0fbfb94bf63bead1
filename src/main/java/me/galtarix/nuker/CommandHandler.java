/*
 * Handles /nuke for players only. With no arguments it lists the subcommands the sender may use;
 * otherwise it checks the permission named after the first argument, then tries each subcommand in
 * turn, matched by exact argument count and name. Explosion subcommands read fire and block-damage
 * flags and radius caps from the configuration on every call. The grenade and poison subcommands
 * only toggle the player's name in the plugin's shared lists, which NukeListener checks on
 * right-click.
 */
package me.galtarix.nuker;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;

public class CommandHandler implements CommandExecutor {
  private final Nuker plugin;
  
  public CommandHandler(Nuker plugin) {
    this.plugin = plugin;
  }
  /**
   * Once the sender is a player this always returns true, so Bukkit never prints the usage text;
   * each branch sends its own error message instead.
   */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (command.getName().equalsIgnoreCase("nuke")) {
      // Console and command blocks are turned away by returning false, which makes Bukkit show the
      // command's usage message.
      if (sender instanceof Player == false) {
        return false;
      }
      Player player = (Player) sender;
      Location loc = player.getLocation();
      FileConfiguration config = plugin.getConfig();
      // Each help line appears only if the sender holds that subcommand's permission, so the list
      // matches what the permission check below allows.
      if (args.length == 0) {
        sender.sendMessage(ChatColor.GREEN + "[------[Your Available Nuker Commands]------]");
        if (sender.hasPermission("nuker.player")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke player <name> <radius>");
        }
        if (sender.hasPermission("nuker.suicide")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke suicide <radius>");
        }
        if (sender.hasPermission("nuker.boom")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke boom <radius>");
        }
        if (sender.hasPermission("nuker.airnuke")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke airnuke <radius>");
        }
        if (sender.hasPermission("nuker.airsnow")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke airsnow <radius>");
        }
        if (sender.hasPermission("nuker.creeper")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke creeper <radius>");
        }
        if (sender.hasPermission("nuker.arrow")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke arrow <radius>");
        }
        if (sender.hasPermission("nuker.grenade")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke grenade");
        }
        if (sender.hasPermission("nuker.poison")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke poison");
        }
        if (sender.hasPermission("nuker.reload")) {
          sender.sendMessage(ChatColor.GOLD + " - /nuke reload");
        }
        sender.sendMessage(ChatColor.GREEN + "[----------------------------------------]");
        return true;
      }
      // The permission node is built from the raw first argument. An unknown word such as /nuke
      // foo is rejected here as nuker.foo unless the sender holds that node, so it never reaches
      // the No command found reply.
      if (!sender.hasPermission("nuker." + args[0])) {
        sender.sendMessage(ChatColor.RED + "You do not have permission to use: " + ChatColor.GOLD + "/nuke " + args[0]);
        return true;
      }
      if (args.length == 3 && args[0].equalsIgnoreCase("player")) {
        if (sender.hasPermission("nuker.player")) {
          // Looks the target up among online players by name; null means no match, so the
          // explosion is never attempted.
          if (sender.getServer().getPlayer(args[1]) == null) {
            sender.sendMessage(ChatColor.RED + args[1] + " is not available!");
            return true;
          }
          try {
            Player p = sender.getServer().getPlayer(args[1]);
            // The explosion is centred on the target's block coordinates, with power taken
            // straight from the argument and no configured maximum applied. A non-numeric radius
            // throws NumberFormatException and lands in the catch.
            p.getLocation().getWorld().createExplosion(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ(), Integer.parseInt(args[2]), config.getBoolean("explosion.create-fire"), config.getBoolean("explosion.damage-block"));
            sender.sendMessage(ChatColor.GREEN + p.getName() + " was blown up!");
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("suicide")) {
        if (sender.hasPermission("nuker.suicide")) {
          try {
            player.getLocation().getWorld().createExplosion(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), Integer.parseInt(args[1]), config.getBoolean("explosion.create-fire"), config.getBoolean("explosion.damage-block"));
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("boom")) {
        if (sender.hasPermission("nuker.boom")) {
          try {
            // Passing null as the transparent set means only air is seen through, so the ray stops
            // at the first solid block or after boom.max-length blocks.
            Block b = player.getTargetBlock(null, config.getInt("boom.max-length"));
            b.getLocation().getWorld().createExplosion(b.getLocation().getBlockX(), b.getLocation().getBlockY(), b.getLocation().getBlockZ(), Integer.parseInt(args[1]), config.getBoolean("explosion.create-fire"), config.getBoolean("explosion.damage-block"));
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 1 && args[0].equalsIgnoreCase("grenade")) {
        if (sender.hasPermission("nuker.grenade")) {
          // A name already in the list is removed, otherwise it is added; the list lives only in
          // memory, so every player starts disabled after a restart.
          if (plugin.grenade.contains(player.getName())) {
            sender.sendMessage(ChatColor.RED + "Grenade disabled!");
            plugin.grenade.remove(player.getName());
          } else {
            sender.sendMessage(ChatColor.GREEN + "Grenade enabled!");
            plugin.grenade.add(player.getName());
          }
          return true;
        }
      }
      if (args.length == 1 && args[0].equalsIgnoreCase("poison")) {
        if (sender.hasPermission("nuker.poison")) {
          if (plugin.pgrenade.contains(player.getName())) {
            sender.sendMessage(ChatColor.RED + "Poison grenade disabled!");
            plugin.pgrenade.remove(player.getName());
          } else {
            sender.sendMessage(ChatColor.GREEN + "Poison grenade enabled!");
            plugin.pgrenade.add(player.getName());
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("airnuke")) {
        if (sender.hasPermission("nuker.airnuke")) {
          try {
            // The target is the first non-air block within a fixed 200 blocks along the view,
            // unlike boom, which uses a configured range.
            Location loc1 = player.getTargetBlock(null, 200).getLocation();
            World world = loc1.getWorld();
            int rad = Integer.parseInt(args[1]);
            if (rad > config.getInt("explosion.airnuke-max")) {
              sender.sendMessage(ChatColor.RED + "The max radius allows is: " + config.getInt("explosion.airnuke-max"));
              return true;
            }
            // Lays a square grid of primed TNT with 5-block spacing. For radius 10 the offsets are
            // -10, -5, 0, 5, 10 on each axis, giving 25 TNT; radius 7 gives only -7, -2, 3 and 9
            // TNT, because the step can skip past +rad.
            for (int x = -rad; x <= rad; x += 5)
              for (int z = -rad; z <= rad; z += 5) {
                // Every spawn point shares one height, 64 above the highest block in the target's
                // own column and not in each offset column, so uneven ground under the grid is
                // ignored.
                Location tntloc = new Location(world, loc1.getBlockX() + x, world.getHighestBlockYAt(loc1) + 64, loc1.getBlockZ() + z);
                world.spawn(tntloc, TNTPrimed.class);
              }
            return true;
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("airsnow")) {
        if (sender.hasPermission("nuker.airsnow")) {
          try {
            Location loc1 = player.getTargetBlock(null, 200).getLocation();
            World world = loc1.getWorld();
            int rad = Integer.parseInt(args[1]);
            if (rad > config.getInt("explosion.airsnow-max")) {
              sender.sendMessage(ChatColor.RED + "The max radius allows is: " + config.getInt("explosion.airsnow-max"));
              return true;
            }
            // Same grid as airnuke but with 2-block spacing: radius 4 gives offsets -4, -2, 0, 2,
            // 4 and 25 snowballs.
            for (int x = -rad; x <= rad; x += 2)
              for (int z = -rad; z <= rad; z += 2) {
                Location tntloc = new Location(world, loc1.getBlockX() + x, world.getHighestBlockYAt(loc1) + 64, loc1.getBlockZ() + z);
                world.spawn(tntloc, Snowball.class);
              }
            return true;
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("creeper")) {
        if (sender.hasPermission("nuker.creeper")) {
          try {
            Location loc1 = player.getTargetBlock(null, 200).getLocation();
            World world = loc1.getWorld();
            int rad = Integer.parseInt(args[1]);
            if (rad > config.getInt("explosion.creeper-max")) {
              sender.sendMessage(ChatColor.RED + "The max radius allows is: " + config.getInt("explosion.creeper-max"));
              return true;
            }
            // Creepers use the 5-block grid but spawn only 2 blocks above the target column's top
            // block, so they land almost at once.
            for (int x = -rad; x <= rad; x += 5)
              for (int z = -rad; z <= rad; z += 5) {
                Location tntloc = new Location(world, loc1.getBlockX() + x, world.getHighestBlockYAt(loc1) + 2, loc1.getBlockZ() + z);
                world.spawn(tntloc, Creeper.class);
              }
            return true;
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 2 && args[0].equalsIgnoreCase("arrow")) {
        if (sender.hasPermission("nuker.arrow")) {
          try {
            Location loc1 = player.getTargetBlock(null, 200).getLocation();
            World world = loc1.getWorld();
            int rad = Integer.parseInt(args[1]);
            if (rad > config.getInt("explosion.arrow-max")) {
              sender.sendMessage(ChatColor.RED + "The max radius allows is: " + config.getInt("explosion.arrow-max"));
              return true;
            }
            for (int x = -rad; x <= rad; x += 2)
              for (int z = -rad; z <= rad; z += 2) {
                Location tntloc = new Location(world, loc1.getBlockX() + x, world.getHighestBlockYAt(loc1) + 64, loc1.getBlockZ() + z);
                world.spawn(tntloc, Arrow.class);
              }
            return true;
          } catch (Exception e) {
            sender.sendMessage(ChatColor.RED + "Thats not an Integer!");
          }
          return true;
        }
      }
      if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
        if (sender.hasPermission("nuker.reload")) {
          // Later commands see the new values because every call reads plugin.getConfig() afresh.
          plugin.reloadConfiguration();
          sender.sendMessage(ChatColor.GREEN + "Config reloaded!");
          return true;
        }
      }
      // Reached when the permission check passed but no block matched both argument count and
      // name, for example /nuke boom with no radius.
      sender.sendMessage(ChatColor.RED + "No command found");
    }
    return true;
  }
}
