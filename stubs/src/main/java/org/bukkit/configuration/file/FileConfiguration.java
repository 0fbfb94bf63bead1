// Stand-in for Bukkit's FileConfiguration: the maps of a YAML file, walked by dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
  private final Object root;

  public FileConfiguration(Object root) {
    this.root = root;
  }

  private Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value;
  }

  public boolean getBoolean(String path) {
    return get(path) instanceof Boolean value && value;
  }

  public int getInt(String path) {
    return get(path) instanceof Number value ? value.intValue() : 0;
  }
}
