package com.ixmerex.fan.model.realm;

/**
 * A fan guide card; the "fan guide cards" call keeps them apart from the detail guides.
 */
public class FanGuide extends DetailGuide {
}
