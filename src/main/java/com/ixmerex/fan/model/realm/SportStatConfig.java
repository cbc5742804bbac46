package com.ixmerex.fan.model.realm;

/**
 * The season statistics of a sport.
 */
public class SportStatConfig extends StatsConfig {
}
