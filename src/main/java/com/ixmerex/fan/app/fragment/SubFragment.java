package com.ixmerex.fan.app.fragment;

/**
 * Marks a fragment shown inside a host screen's content (a part of Home, a tab of a detail
 * screen) rather than as a screen of its own.
 */
public interface SubFragment {
}
