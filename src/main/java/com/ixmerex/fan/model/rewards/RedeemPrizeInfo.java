package com.ixmerex.fan.model.rewards;

/**
 * The body of a prize redemption: the RewardsInventory id.
 */
public class RedeemPrizeInfo {

    /**
     * There is no getter; the field exists only to be written into the request.
     */
    private String prizeId;

    public RedeemPrizeInfo(String prizeId) {
        this.prizeId = prizeId;
    }
}
