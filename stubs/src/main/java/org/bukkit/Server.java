// Stand-in for Bukkit's Server, and a console game server: it loads one plug-in jar and does what typed lines say.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
  final PrintStream out;
  final BukkitScheduler scheduler = new BukkitScheduler();
  private final World world = new World();
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private JavaPlugin plugin;

  public Server(PrintStream out) {
    this.out = out;
    // Replaces any earlier server silently; Bukkit's setServer refuses a second one.
    Bukkit.server = this;
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(System.out);
    server.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && server.type(line); line = in.readLine()) {
    }
    server.stop();
  }

  public void load(File jar) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
    Map<String, Object> description;
    try (InputStream in = loader.findResource("plugin.yml").openStream()) {
      description = new Yaml().load(in);
    }
    ((Map<String, Map<String, String>>) description.get("commands"))
        .forEach((name, properties) -> commands.put(name, new PluginCommand(name, properties.get("usage"))));
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, new File("plugins", (String) description.get("name")));
    plugin.onEnable();
  }

  /** Does what a typed line says; false at stop. */
  public boolean type(String line) throws ReflectiveOperationException {
    String[] words = line.trim().split("\\s+");
    Player player = getPlayer(words[0]);
    if (words[0].equals("stop")) {
      return false;
    } else if (words[0].equals("join")) {
      Location at = new Location(world, Double.parseDouble(words[2]), 1, Double.parseDouble(words[3]));
      at.pitch = Double.parseDouble(words[4]);
      world.entities.add(new Player(words[1], at, Set.of(Arrays.copyOfRange(words, 5, words.length))));
    } else if (words[0].equals("wait")) {
      for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
        scheduler.tick();
        world.tick();
      }
    } else if (player == null) {
      dispatch(this, words, 0);
    } else if (words[1].startsWith("/")) {
      dispatch(player, words, 1);
    } else if (words[1].equals("hold")) {
      player.setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
    } else {
      pluginManager.callEvent(new PlayerInteractEvent(player, words[1].equals("use") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
    }
    return true;
  }

  private void dispatch(CommandSender sender, String[] words, int at) {
    String label = words[at].replace("/", "");
    PluginCommand command = commands.get(label);
    if (command == null) {
      sender.sendMessage("Unknown command");
    } else {
      command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }
  }

  public void stop() {
    plugin.onDisable();
  }

  /**
   * Matches whole names ignoring case; Bukkit's getPlayer also matches a name prefix.
   */
  public Player getPlayer(String name) {
    for (Entity entity : world.entities) {
      if (entity instanceof Player player && player.getName().equalsIgnoreCase(name)) {
        return player;
      }
    }
    return null;
  }

  public PluginCommand getPluginCommand(String name) {
    return commands.get(name);
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public void sendMessage(String message) {
    out.println(message);
  }

  public boolean hasPermission(String name) {
    return true;
  }

  public Server getServer() {
    return this;
  }
}
