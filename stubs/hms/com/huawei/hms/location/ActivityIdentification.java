// Stand-in for com.huawei.hms.location.ActivityIdentification (HMS Location Kit).
package com.huawei.hms.location;

import android.content.Context;

public class ActivityIdentification {
    private ActivityIdentification() {
    }

    public static ActivityIdentificationService getService(Context context) {
        // Unlike the real kit, this gives a service that fails every request at once.
        return new ActivityIdentificationService(context);
    }
}
