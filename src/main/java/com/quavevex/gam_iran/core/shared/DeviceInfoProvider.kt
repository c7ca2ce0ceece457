package com.quavevex.gam_iran.core.shared


import android.content.Context
import android.os.Build
import android.provider.Settings

import com.quavevex.gam_iran.core.auth.OtpLoginRequest

/**
 * Collects stable device metadata that is sent with authentication requests.
 */
object DeviceInfoProvider {
    /**
     * Falls back to "unknown" when ANDROID_ID is null, so the login payload always carries a
     * device id.
     */
    fun deviceId(context: Context): String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID,
    ) ?: "unknown"

    /**
     * Missing build properties become empty strings rather than null.
     */
    fun model(): String = Build.MODEL.orEmpty()

    fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()

    /** Builds a request payload with app version and device properties. */
    fun loginRequest(
        context: Context,
        mobile: String,
        otp: String,
    ): OtpLoginRequest = OtpLoginRequest(
        mobile = mobile,
        code = otp,
        deviceId = deviceId(context),
        model = model(),
        osVersion = osVersion(),
        appVersion = ApiConfig.APP_VERSION,
    )
}
