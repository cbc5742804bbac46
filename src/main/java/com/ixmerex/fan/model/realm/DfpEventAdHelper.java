package com.ixmerex.fan.model.realm;

/**
 * An ad row mixed into an event list; it is never stored.
 */
public class DfpEventAdHelper extends Event {
}
