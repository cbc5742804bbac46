package com.ixmerex.fan.model.realm;

/**
 * The leader categories of a sport.
 */
public class CategoryLeaderStatConfig extends StatsConfig {
}
