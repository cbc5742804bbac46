/*
 * Transaction record with its points, the source it came from and its creation time.
 * DataService.fetchRewardsTransactions sorts these by createdAt, newest first, and
 * deleteRewardsInfo removes every one of them.
 */
package com.ixmerex.fan.model.rewards;

import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.rewards.fragments.Relationship;

/**
 * A points transaction of an account: type is "REWARDS_CREDIT" or "REWARDS_DEBIT", createdAt in
 * seconds.
 */
public class RewardsCreditDebit extends Model {

    private String type;
    /**
     * Primitive, so 0 when absent.
     */
    private int points;
    private Relationship pointsSource;
    /**
     * Primitive long, so a record without it reads 0, and such a record sorts last in
     * fetchRewardsTransactions.
     */
    private long createdAt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public Relationship getPointsSource() {
        return pointsSource;
    }

    public void setPointsSource(Relationship pointsSource) {
        this.pointsSource = pointsSource;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
