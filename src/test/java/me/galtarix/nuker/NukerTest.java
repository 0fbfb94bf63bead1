/*
 * Loads the plug-in jar into a console Server and checks what the server prints for typed joins,
 * commands, held items, clicks and waits. Each test starts from a freshly loaded server whose
 * config was deleted, so the jar writes its default config again. The type helper clears the
 * shared buffer first, so each assertion sees only what its own batch printed, while the loading
 * test reads the buffer unreset.
 */
package me.galtarix.nuker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NukerTest {
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private final Path config = Path.of("plugins/Nuker/config.yml");
  private Server server;

  @BeforeEach
  void start() throws Exception {
    // Without this delete, saveDefaultConfig would keep a config edited by an earlier test, since
    // it copies only when the file is missing.
    Files.deleteIfExists(config);
    server = started();
  }

  private Server started() throws Exception {
    Server started = new Server(new PrintStream(output, true));
    started.load(new File("../nuker.jar"));
    return started;
  }

  /**
   * Runs the lines in order and returns only what they printed, one entry per printed line.
   */
  private List<String> type(String... lines) throws Exception {
    output.reset();
    for (String line : lines) {
      server.type(line);
    }
    return output.toString().lines().toList();
  }

  @Test
  void loadingWritesTheConfigOnceAndRegisters() throws Exception {
    // The buffer has not been reset yet, so this is everything load printed: just the listener
    // registration.
    assertEquals(List.of("registered NukeListener"), output.toString().lines().toList());
    assertTrue(Files.readString(config).contains("max-length: 100"));
    List<String> logged = new ArrayList<>();
    Logger.getLogger("Minecraft").setFilter(record -> logged.add(record.getMessage()));
    // The restart below keeps this file, because saveDefaultConfig copies only when none exists;
    // the expected explosion seven blocks ahead rests on this max-length of 7.
    Files.writeString(config, "boom:\n  max-length: 7\n");
    // Typing stop only returns false; the disable message comes from server.stop(), which calls
    // onDisable.
    type("stop");
    server.stop();
    assertEquals(List.of("Nuker is now disabled!"), logged);
    server = started();
    assertEquals(List.of("explosion at (0.0, 2.0, 7.0) power 1.0 fire false breaks blocks false"),
        type("join Steve 0 0 0 nuker.boom", "Steve /nuke boom 1"));
  }

  @Test
  void nukeListsOnlyPermittedLines() throws Exception {
    assertEquals(List.of("[Steve] §a[------[Your Available Nuker Commands]------]", "[Steve] §6 - /nuke boom <radius>",
        "[Steve] §6 - /nuke poison", "[Steve] §a[----------------------------------------]"),
        type("join Steve 0 0 0 nuker.boom nuker.poison", "Steve /nuke"));
  }

  @Test
  void refusals() throws Exception {
    assertEquals(List.of("[Steve] §cYou do not have permission to use: §6/nuke boom", "[Steve] §cNo command found",
        "/nuke [player|suicide|boom|airnuke|airsnow|creeper|arrow|grenade|poison|reload]"),
        type("join Steve 0 0 0 nuker.suicide", "Steve /nuke boom 3", "Steve /nuke suicide", "nuke"));
  }

  @Test
  void playerAndSuicideExplodeWhereThePlayerStands() throws Exception {
    // Join lines read name, x, z, pitch, then permissions, so Alex stands at (5, 1, 7); Bob never
    // joined.
    assertEquals(List.of("explosion at (5.0, 1.0, 7.0) power 3.0 fire false breaks blocks true", "[Steve] §aAlex was blown up!",
        "[Steve] §cBob is not available!", "[Steve] §cThats not an Integer!",
        "explosion at (0.0, 1.0, 0.0) power 2.0 fire false breaks blocks true"),
        type("join Steve 0 0 0 nuker.player nuker.suicide", "join Alex 5 7 0", "Steve /nuke player Alex 3",
            "Steve /nuke player Bob 3", "Steve /nuke player Alex x", "Steve /nuke suicide 2"));
  }

  @Test
  void boomHitsTheGroundInSight() throws Exception {
    // At pitch 45 the eye at y 2.62 drops about 0.71 per block; the walk first falls below y 1 at
    // distance 2.3, at z 1.63 and y 0.99, which floor to (0, 0, 1).
    assertEquals(List.of("explosion at (0.0, 0.0, 1.0) power 3.0 fire false breaks blocks true"),
        type("join Steve 0 0 45 nuker.boom", "Steve /nuke boom 3"));
  }

  @Test
  void gridsSpawnAboveTheTargetAcrossTheRadiusWithinTheirMax() throws Exception {
    type("join Steve 0 0 90 nuker.airnuke nuker.airsnow nuker.creeper nuker.arrow");
    // Each row holds the subcommand, spawn count, entity class, spawn height and max radius. At
    // pitch 90 the target is (0, 0, 0), so radius 5 spans -5 to 5.
    String[][] grids = {{"airnuke", "9", "TNTPrimed", "64", "50"}, {"airsnow", "36", "Snowball", "64", "30"},
        {"creeper", "9", "Creeper", "2", "30"}, {"arrow", "36", "Arrow", "64", "30"}};
    for (String[] grid : grids) {
      List<String> spawned = type("Steve /nuke " + grid[0] + " 5");
      assertEquals(Integer.parseInt(grid[1]), spawned.size());
      assertEquals(List.of("spawned " + grid[2] + " at (-5.0, " + grid[3] + ".0, -5.0)",
          "spawned " + grid[2] + " at (5.0, " + grid[3] + ".0, 5.0)"), List.of(spawned.get(0), spawned.get(spawned.size() - 1)));
      assertEquals(List.of("[Steve] §cThe max radius allows is: " + grid[4], "[Steve] §cThats not an Integer!"),
          type("Steve /nuke " + grid[0] + " 99", "Steve /nuke " + grid[0] + " x"));
    }
  }

  @Test
  void reloadTakesTheEditedConfig() throws Exception {
    // Written after load and before reload; keys this file leaves out read as 0 or false in
    // FileConfiguration.
    Files.writeString(config, "explosion:\n  create-fire: true\n  airnuke-max: 1\n");
    assertEquals(List.of("[Steve] §aConfig reloaded!", "[Steve] §cThe max radius allows is: 1",
        "explosion at (0.0, 1.0, 0.0) power 1.0 fire true breaks blocks false"),
        type("join Steve 0 0 0 nuker.reload nuker.airnuke nuker.suicide", "Steve /nuke reload", "Steve /nuke airnuke 5",
            "Steve /nuke suicide 1"));
  }

  @Test
  void grenadeExplodesSixtyTicksAfterARightClickWhenSwitchedOn() throws Exception {
    type("join Steve 0 0 0 nuker.grenade", "join Alex 0 0 0", "Steve /nuke grenade", "Steve hold SLIME_BALL 3",
        "Alex hold SLIME_BALL 3");
    // A swing is a left click and prints nothing, and Alex never switched grenades on; Steve's use
    // leaves 2 of 3 balls and drops one at eye height 2.62.
    assertEquals(List.of("Steve holds SLIME_BALL x 2", "dropped SLIME_BALL x 1", "spawned Item at (0.0, 2.6, 0.0)"),
        type("Steve swing", "Alex use", "Steve use", "wait 59"));
    assertEquals(List.of("explosion at (0.0, 1.0, 10.0) power 4.0 fire false breaks blocks true",
        "removed Item at (0.0, 1.0, 10.0)"), type("wait 1"));
    // After the switch-off, using a dirt block or a slime ball drops nothing, and 60 ticks pass
    // with no explosion.
    assertEquals(List.of("Steve holds DIRT x 1", "[Steve] §cGrenade disabled!", "Steve holds SLIME_BALL x 1"),
        type("Steve hold DIRT 1", "Steve use", "Steve /nuke grenade", "Steve hold SLIME_BALL 1", "Steve use", "wait 60"));
  }

  @Test
  void poisonGrenadeAffectsPlayersWithinFiveBlocks() throws Exception {
    type("join Steve 0 0 0 nuker.poison", "join Alex 3 13 0", "join Bob 0 16 0", "Steve /nuke poison",
        "Steve hold SUGAR 1", "Steve use");
    // The item lands at (0, 1, 10): Alex is 3 off in x and z, within five, while Bob is 6 off in
    // z, so only Alex gets effects.
    assertEquals(List.of("explosion at (0.0, 1.0, 10.0) power 4.0 fire false breaks blocks false",
        "Alex gets SLOW for 200 ticks at 0", "Alex gets CONFUSION for 200 ticks at 7", "Alex gets BLINDNESS for 200 ticks at 1",
        "removed Item at (0.0, 1.0, 10.0)"), type("wait 60"));
    assertEquals(List.of("[Steve] §cPoison grenade disabled!"), type("Steve /nuke poison"));
  }
}
