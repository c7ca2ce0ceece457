// Stand-in for com.huawei.hms.location.ActivityConversionRequest (HMS Location Kit).
package com.huawei.hms.location;

import java.util.List;

public class ActivityConversionRequest {
    private final List<ActivityConversionInfo> activityConversions;

    public ActivityConversionRequest(List<ActivityConversionInfo> activityConversions) {
        this.activityConversions = activityConversions;
    }

    public List<ActivityConversionInfo> getActivityConversions() {
        return activityConversions;
    }
}
