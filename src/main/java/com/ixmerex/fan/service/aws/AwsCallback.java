package com.ixmerex.fan.service.aws;

/**
 * AwsCallManager needs exactly one of these per call to finish its batch.
 */
public interface AwsCallback {

    void onSuccess(AwsResponse response);

    /**
     * @param callType the call type (or action) that failed
     */
    void onFailure(String callType, String message);
}
