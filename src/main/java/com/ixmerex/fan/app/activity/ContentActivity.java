package com.ixmerex.fan.app.activity;

/**
 * The plain content screen: shows its AppContext's screen, or Home when it has none.
 */
public class ContentActivity extends MainActivity {

    /**
     * Fragments need a public no-argument constructor to be recreated.
     */
    public ContentActivity() {
    }

    @Override
    protected void injectDependencies() {
    }
}
