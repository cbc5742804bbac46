package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

/**
 * An app's school configuration; its id is the app id. enabledFeatures names the features the
 * school has turned on (see EnabledFeaturesUtil). resetOnboardingRequestDate is in seconds.
 */
public class School extends Model {

    /**
     * This is boxed, so it reads null when the answer carries no reset date.
     */
    private Long resetOnboardingRequestDate;
    private Attachment splashScreenBackgroundImage;
    private Attachment splashScreenLogo;
    private Attachment splashScreenSponsor;
    private String snapSplashScreenFooterUrl;
    private String snapSplashScreenGradientUrl;
    private Boolean disableStaticSponsors;
    private String mapUrl;
    private MoreMenuItems moreMenuItems;
    /**
     * This is returned as stored and can be null, unlike moreMenuItems.
     */
    private RealmList<RealmString> enabledFeatures;

    public Long getResetOnboardingRequestDate() {
        return resetOnboardingRequestDate;
    }

    public Attachment getSplashScreenBackgroundImage() {
        return splashScreenBackgroundImage;
    }

    public Attachment getSplashScreenLogo() {
        return splashScreenLogo;
    }

    public Attachment getSplashScreenSponsor() {
        return splashScreenSponsor;
    }

    public String getSnapSplashScreenFooterUrl() {
        return snapSplashScreenFooterUrl;
    }

    public String getSnapSplashScreenGradientUrl() {
        return snapSplashScreenGradientUrl;
    }

    public Boolean getDisableStaticSponsors() {
        return disableStaticSponsors;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    /**
     * The More menu; a school that lists none has an empty one.
     */
    public MoreMenuItems getMoreMenuItems() {
        // The substitute is a new, unsaved MoreMenuItems, so getAsList and getRaiseCampaign work
        // without a null check.
        return moreMenuItems != null ? moreMenuItems : new MoreMenuItems();
    }

    public RealmList<RealmString> getEnabledFeatures() {
        return enabledFeatures;
    }
}
