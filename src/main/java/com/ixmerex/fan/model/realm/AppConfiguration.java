/*
 * Holds the app's two lists of stat settings, one for season statistics by sport and one for
 * leader categories. Either list is null if it was never set.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

public class AppConfiguration extends Model {

    private RealmList<SportStatConfig> sportSeasonStatConfigs;
    private RealmList<CategoryLeaderStatConfig> categoryLeaderStatConfigs;

    public RealmList<SportStatConfig> getSportSeasonStatConfigs() {
        return sportSeasonStatConfigs;
    }

    public RealmList<CategoryLeaderStatConfig> getCategoryLeaderStatConfigs() {
        return categoryLeaderStatConfigs;
    }
}
