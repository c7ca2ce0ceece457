/*
 * Maps AppVersionsDto to AppConfig, setting the fields it lacks to null or false.
 */
package com.quavevex.gam_iran.core.appconfig

fun AppVersionsDto.toDomain(): AppConfig = AppConfig(
    appVersion = null,
    myket = myketVersion,
    bazaar = bazaarVersion,
    anardoni = null,
    forceSyncHistory = false
)
