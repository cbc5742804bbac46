package com.ixmerex.fan.service.aws;

public interface RaiseCodeValidationCallback {

    void onSuccess(RaiseCodeValidationData data);

    void onFailure(String message);

    /**
     * A Snap! Raise join code's school and team; code is the code itself.
     */
    class RaiseCodeValidationData {
        public String schoolId;
        public String teamId;
        public String code;
    }
}
