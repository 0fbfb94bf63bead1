// Stand-in for Bukkit's TNTPrimed.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
}
