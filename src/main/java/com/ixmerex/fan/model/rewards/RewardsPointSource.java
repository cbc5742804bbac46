package com.ixmerex.fan.model.rewards;

import com.ixmerex.fan.model.realm.Model;

/**
 * A way to earn rewards points (the "rewards point sources" call).
 */
public class RewardsPointSource extends Model {
}
