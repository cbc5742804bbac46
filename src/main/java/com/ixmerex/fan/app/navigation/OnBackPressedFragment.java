package com.ixmerex.fan.app.navigation;

/**
 * A screen that handles back itself first; it returns true when it used the press.
 */
public interface OnBackPressedFragment {
    /**
     * Returning false leaves the press to the default back handling.
     */
    boolean onBackPressed();
}
