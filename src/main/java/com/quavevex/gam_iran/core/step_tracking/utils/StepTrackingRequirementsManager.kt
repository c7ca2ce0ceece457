/*
 * Checks whether the app and device meet step tracking's needs, and opens the system screens that
 * fix each gap. checkAll gathers the permission grants, the activity recognition capability, the
 * battery optimization exemption, the manufacturer auto-start state, auto-revoke whitelisting and
 * location into one StepTrackingRequirementsStatus. Most open and request methods go through
 * AppCapabilities helpers and return whether a screen was started, with fallbacks where a specific
 * screen may be missing. canStartTrackingInfrastructure reruns the whole check but uses only the
 * two permission flags.
 */
package com.quavevex.gam_iran.core.step_tracking.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import steps.StepTrackingRequirementsStatus
import app.capabilities.AppCapabilities
import app.capabilities.AutoStartSettings
import device.AutoStartStatus
import java.util.Locale

internal object StepTrackingRequirementsManager {
    /**
     * A null permission means the platform has no such runtime permission, so it counts as
     * granted; on API 28, for example, activityPermissionGranted is true without any check.
     */
    fun checkAll(context: Context): StepTrackingRequirementsStatus {
        val activityPermission = StepTrackingRequiredPermissions.activityRecognition(context)
        val notificationPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.POST_NOTIFICATIONS
            } else {
                null
            }
        val activityPermissionGranted =
            activityPermission == null ||
                ContextCompat.checkSelfPermission(context, activityPermission) == PackageManager.PERMISSION_GRANTED
        val notificationsGranted =
            notificationPermission == null ||
                ContextCompat.checkSelfPermission(context, notificationPermission) == PackageManager.PERMISSION_GRANTED
        val activityRecognitionAvailable = AppCapabilities.isActivityRecognitionAvailable(context)
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // True only when the app is on the system's battery optimization exemption list.
        val batteryOptimizationDisabled = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        // Lowercased with Locale.ROOT so matching against vendor names does not depend on the
        // device's language.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Auto-start can only be reported for known manufacturers; its actual state is not detectable.
        val autoStartStatus =
            when {
                // Manufacturers outside the vendor list get NOT_APPLICABLE; listed ones get
                // UNKNOWN whether or not an auto-start screen exists.
                !AutoStartSettings.vendorNames.contains(manufacturer) -> AutoStartStatus.NOT_APPLICABLE
                !AutoStartSettings.hasAutoStartActivity(context) -> AutoStartStatus.UNKNOWN
                else -> AutoStartStatus.UNKNOWN
            }
        // Only ENABLED and DISABLED give a definite flag; both other states become null, so they
        // do not count against readiness.
        val autoStartEnabled = when (autoStartStatus) {
            AutoStartStatus.ENABLED -> true
            AutoStartStatus.DISABLED -> false
            AutoStartStatus.UNKNOWN -> null
            AutoStartStatus.NOT_APPLICABLE -> null
        }
        // The auto-revoke query exists from API 30; older devices and any thrown exception yield
        // null, meaning unknown.
        val autoRevokeWhitelisted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                context.packageManager.isAutoRevokeWhitelisted
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Either fine or coarse location counts as granted.
        val locationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Readiness needs both permissions and the battery exemption; auto-start and auto-revoke
        // block it only when definitely false, so null leaves it unaffected. Location and API
        // availability are not part of it.
        val unusedRestrictionsClear =
            activityPermissionGranted &&
                notificationsGranted &&
                batteryOptimizationDisabled &&
                autoStartEnabled != false &&
                autoRevokeWhitelisted != false
        return StepTrackingRequirementsStatus(
            activityPermissionGranted = activityPermissionGranted,
            notificationsGranted = notificationsGranted,
            activityRecognitionApiAvailable = activityRecognitionAvailable,
            batteryOptimizationDisabled = batteryOptimizationDisabled,
            autoStartEnabled = autoStartEnabled,
            appRestrictionsDisabled = autoRevokeWhitelisted,
            locationGranted = locationGranted,
            readyForTracking = unusedRestrictionsClear,
        )
    }

    /**
     * Required runtime permissions that are not granted yet.
     */
    fun missingRuntimePermissions(context: Context): List<String> =
        requiredRuntimePermissions(context).filter { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
        }

    /**
     * Same list as StepTrackingRequiredPermissions.all, so permission requests and
     * missing-permission checks share one source.
     */
    fun requiredRuntimePermissions(context: Context): List<String> =
        StepTrackingRequiredPermissions.all(context)

    fun openActivityRecognitionSettings(context: Context): Boolean =
        AppCapabilities.openAppSettings(context)

    /**
     * Tries the app's notification settings page first and falls back to the general app settings
     * screen if that cannot be started.
     */
    fun openNotificationSettings(context: Context): Boolean {
        val notificationIntent =
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        return AppCapabilities.tryStartActivity(context, notificationIntent) ||
            AppCapabilities.openAppSettings(context)
    }

    fun requestBatteryOptimizationExemption(context: Context): Boolean =
        AppCapabilities.requestIgnoreBatteryOptimizations(context)

    /**
     * Tries the per-app exemption request first, then the system-wide battery optimization list;
     * returns false only if neither screen starts.
     */
    fun openBatteryOptimizationSettings(context: Context): Boolean {
        val specificIntent =
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:${context.packageName}")
            }
        if (AppCapabilities.tryStartActivity(context, specificIntent)) return true

        return AppCapabilities.tryStartActivity(
            context,
            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
        )
    }

    fun openLocationSettings(context: Context): Boolean =
        AppCapabilities.openAppSettings(context)

    fun openUnusedAppRestrictionsSettings(context: Context): Boolean =
        AppCapabilities.openAppSettings(context)

    fun openAutoStartSettings(context: Context): Boolean =
        AutoStartSettings.openAutoStartSettings(context)
            
    /**
     * Opens the store listing for Google Play services and returns whether an activity handled the
     * view intent.
     */
    fun openGooglePlayServicesInstallPage(context: Context): Boolean {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.google.android.gms",
                ),
            )
        return AppCapabilities.tryStartActivity(context, intent)
    }
    
    /**
     * Needs only the two runtime permission flags, yet computes the full status, including the
     * system service and package manager queries.
     */
    fun canStartTrackingInfrastructure(context: Context): Boolean {
        val status = checkAll(context)
        return status.activityPermissionGranted && status.notificationsGranted
    }
}
