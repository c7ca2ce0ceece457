/*
 * Carries one client log message with optional device and app details.
 */
package com.quavevex.gam_iran.core.logging

data class ClientLogRequest(
    val message: String,
    val deviceId: String? = null,
    val model: String? = null,
    val osVersion: String? = null,
    val appVersion: String? = null
)
