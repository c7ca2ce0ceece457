// Stand-in for com.huawei.hms.location.ActivityConversionInfo (HMS Location Kit): an activity type
// and a conversion type (0 enter, 1 exit).
package com.huawei.hms.location;

public class ActivityConversionInfo {
    private final int activityType;
    private final int conversionType;

    public ActivityConversionInfo(int activityType, int conversionType) {
        this.activityType = activityType;
        this.conversionType = conversionType;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getConversionType() {
        return conversionType;
    }
}
