package com.ixmerex.fan.app.fragment;

/**
 * Marks a content screen that draws its own toolbar instead of its host's.
 */
public interface TopLevelFragment {
}
