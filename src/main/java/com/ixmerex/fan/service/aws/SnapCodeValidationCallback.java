package com.ixmerex.fan.service.aws;

public interface SnapCodeValidationCallback {

    void onSuccess(SnapCodeValidationData data);

    void onFailure(String message);

    /**
     * A Snap app code's school, with the name and logo to show for it.
     */
    class SnapCodeValidationData {
        public String schoolId;
        public String name;
        public String logoUrl;
    }
}
