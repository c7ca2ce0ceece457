// Stand-in for com.huawei.hms.location.ActivityConversionResponse (HMS Location Kit). Without HMS
// Core no conversion broadcast is ever sent, so getDataFromIntent finds nothing and returns null.
package com.huawei.hms.location;

import android.content.Intent;
import java.util.List;

public class ActivityConversionResponse {
    private final List<ActivityConversionData> activityConversionDatas;

    public ActivityConversionResponse(List<ActivityConversionData> activityConversionDatas) {
        this.activityConversionDatas = activityConversionDatas;
    }

    public static ActivityConversionResponse getDataFromIntent(Intent intent) {
        return null;
    }

    public List<ActivityConversionData> getActivityConversionDatas() {
        return activityConversionDatas;
    }
}
