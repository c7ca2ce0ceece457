/*
 * Central API settings: every URL below is built from API_HOST, so changing the host changes them
 * all.
 */
package com.quavevex.gam_iran.core.shared

object ApiConfig {
    val isStage: Boolean = false

    /**
     * The host comes from the system property first, then the environment variable, then the
     * default.
     */
    val API_HOST: String = System.getProperty("gamiran.api.host") ?: System.getenv("GAMIRAN_API_HOST") ?: "https://core.app.example"

    val BASE_URL_V1: String = "$API_HOST/api/v1/"
    val BASE_URL_V2: String = "$API_HOST/api/v2/"

    val APP_CONFIG_URL: String = "$API_HOST/app-config"

    const val APP_VERSION = "1.0.0"

    const val LOG_TYPE_ID = 2

    val environmentLabel: String get() = if (isStage) "stage" else "production"
}
