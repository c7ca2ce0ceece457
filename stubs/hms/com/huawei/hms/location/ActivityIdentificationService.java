// Stand-in for com.huawei.hms.location.ActivityIdentificationService (HMS Location Kit), as on a
// phone without HMS Core: every request fails with an ApiException (status 1, service missing).
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;

public class ActivityIdentificationService {
    private static final int SERVICE_MISSING = 1;

    public ActivityIdentificationService(Context context) {
    }

    public Task<Void> createActivityConversionUpdates(ActivityConversionRequest request, PendingIntent pendingIntent) {
        return Tasks.fromException(notAvailable());
    }

    public Task<Void> deleteActivityConversionUpdates(PendingIntent pendingIntent) {
        return Tasks.fromException(notAvailable());
    }

    private static ApiException notAvailable() {
        return new ApiException(SERVICE_MISSING, "HMS Core is missing: activity identification is not available");
    }
}
