package com.ixmerex.fan.app.activity;

/**
 * Marks a screen that may turn with the device; NavigationActivity keeps every other screen in
 * portrait.
 */
public interface Rotatable {
}
