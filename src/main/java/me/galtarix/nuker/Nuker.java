/*
 * Plugin entry point: on enable it makes sure a config file exists, loads it, and registers the
 * listener and command executor, both sharing this instance and its toggle lists.
 */
package me.galtarix.nuker;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Nuker extends JavaPlugin {
  public Nuker plugin;
  Logger log = Logger.getLogger("Minecraft");
  public ArrayList<String> grenade = new ArrayList<String>();
  public ArrayList<String> pgrenade = new ArrayList<String>();

  public void onEnable() {
    reloadConfiguration();
    getServer().getPluginManager().registerEvents(new NukeListener(this), this);
    getCommand("nuke").setExecutor(new CommandHandler(this));
    this.log.info("Nuker has been enabled!");
  }

  public void onDisable() {
    this.log.info("Nuker is now disabled!");
  }
  
  public void reloadConfiguration() {
    // The bundled default is written only when config.yml is missing, so edited settings survive a
    // reload.
    if (!new File(this.getDataFolder(), "config.yml").exists()) {
      this.saveDefaultConfig();
    }
    this.reloadConfig();
  }
}
