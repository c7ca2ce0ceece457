/*
 * Empty subclass of HianalyticsBaseData that adds no fields or behaviour.
 */
package app.telemetry;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public final class TelemetryData extends HianalyticsBaseData {

    public TelemetryData() {
    }
}
