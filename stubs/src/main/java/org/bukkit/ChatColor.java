// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
  /**
   * Bukkit defines many more.
   */
  GREEN('a'), GOLD('6'), RED('c');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  public String toString() {
    return "\u00a7" + code;
  }
}
