package com.ixmerex.fan.app.activity;

/**
 * The content screen of a promotion (ViewType.PROMOTION): the promotion's page, or its video page,
 * draws its own toolbar over this screen's.
 */
public class PromotionContentActivity extends MainActivity {

    public PromotionContentActivity() {
    }

    /**
     * Nothing is injected into this screen.
     */
    @Override
    protected void injectDependencies() {
    }
}
