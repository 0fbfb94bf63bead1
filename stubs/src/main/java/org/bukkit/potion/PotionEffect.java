// Stand-in for Bukkit's PotionEffect.
package org.bukkit.potion;

public class PotionEffect {
  private final String description;

  /**
   * Keeps only a text description.
   */
  public PotionEffect(PotionEffectType type, int duration, int amplifier) {
    description = type + " for " + duration + " ticks at " + amplifier;
  }

  public String toString() {
    return description;
  }
}
