/*
 * Builds a play-services API client of the type chosen by kind. Its companion helpers read a
 * display's rounded corner on API 31 and later and check whether camera characteristics report a
 * flash. Each buildClient branch casts options, settings values and listeners to the types it
 * expects, so a mismatched argument fails with ClassCastException before any client is
 * constructed. The companion methods use no builder state; @JvmStatic exposes them as static
 * methods to Java callers.
 */
package app.hydration

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Display
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import app.camera.CameraCharacteristicsHolder
import app.camera.CameraLogger
import app.camera.CharacteristicsSource
import app.camera.DeviceQuirksHolder
import app.display.RoundedCornerInfo
import app.gms.api.ApiClient
import app.gms.api.ClientOptions
import app.gms.api.ConnectionCallbackListener
import app.gms.api.ConnectionFailureListener
import app.gms.clients.NumberedServiceClient
import app.gms.clients.PlainServiceClient
import app.gms.internal.ConnectionListener
import app.gms.options.ServiceOptions
import app.gms.services.FeatureServiceClient
import app.gms.settings.GmsClientSettings
import app.gms.signin.SignInConfig
import app.gms.signin.SignInGmsClient
import app.util.OptionErrors
import com.google.android.gms.common.internal.GmsClient
import java.nio.BufferUnderflowException

/**
 * Library code (play-services client builders, CameraX's flash availability check, the display's
 * rounded corners) moved out of HydrationHelpers; left out of the build (README says why).
 *
 * kind selects which client buildClient constructs. 3 is sign-in, 0, 1, 2 and 5 are service
 * clients, 4 throws the error from OptionErrors, and any other value throws
 * UnsupportedOperationException.
 */
class HydrationClientBuilder(@JvmField val kind: Int) {

    /**
     * Returns a new client on every call; nothing is cached on the builder, so the same instance
     * can build many clients of its kind.
     */
    fun buildClient(
        context: Context,
        looper: Looper,
        settings: GmsClientSettings,
        options: Any?,
        connectedListener: ConnectionCallbackListener,
        failedListener: ConnectionFailureListener,
    ): ApiClient {
        // The outer when separates the sign-in client, which needs a bundle and the original
        // listener types, from the service clients, which share the cast listeners.
        when (kind) {
            3 -> {
                // A null options value passes this cast, but an options object of another type
                // throws ClassCastException. The same applies to the sessionId cast on the next
                // line.
                val signInConfig = options as SignInConfig?
                val sessionId = settings.sessionId as Int?
                val bundle = Bundle()
                // The bundle handed to SignInGmsClient uses fixed values: null account, server
                // client id, hosted domain and log session id; only usePromptModeForAuthCode is
                // true and the other flags are false.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null)
                // With no session id in the settings, the key is left out of the bundle rather
                // than stored as a default.
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId)
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false)
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false)
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true)
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false)
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null)
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false)
                // The caller's listeners are passed through uncast here, unlike the service
                // branches below.
                return SignInGmsClient(context, looper, settings, bundle, connectedListener, failedListener)
            }
            // options goes to OptionErrors.forOptions unchanged, and its result is thrown, so this
            // kind never returns a client.
            4 -> throw OptionErrors.forOptions(options)
            else -> {
                // Both listeners must implement ConnectionListener or be null; otherwise the cast
                // throws before the inner when picks a client type.
                val connectionListener = connectedListener as ConnectionListener?
                val failureListener = failedListener as ConnectionListener?
                val client: GmsClient = when (kind) {
                    // kind 0 passes ServiceOptions to the client, whereas kinds 1, 2 and 5 cast
                    // options to ClientOptions and do not pass them on.
                    0 -> {
                        val serviceOptions = options as ServiceOptions?
                        ServiceClient(context, looper, settings, serviceOptions, connectionListener, failureListener)
                    }
                    1 -> {
                        val clientOptions = options as ClientOptions?
                        NumberedServiceClient(context, looper, 23, settings, connectionListener, failureListener)
                    }
                    2 -> {
                        val clientOptions = options as ClientOptions?
                        PlainServiceClient(context, looper, settings, connectionListener, failureListener)
                    }
                    5 -> {
                        val clientOptions = options as ClientOptions?
                        FeatureServiceClient(context, looper, 126, settings, connectionListener, failureListener)
                    }
                    else -> throw UnsupportedOperationException("buildClient must be implemented")
                }
                // Every kind that reaches this line yields a GmsClient, returned as the ApiClient
                // result.
                return client
            }
        }
    }

    companion object {
        /**
         * Returns null below API 31 or when the display reports no corner at that position.
         * Otherwise it copies the position, radius and center into a RoundedCornerInfo.
         */
        @JvmStatic
        fun roundedCornerOf(display: Display, position: Int): RoundedCornerInfo? {
            if (Build.VERSION.SDK_INT >= 31) {
                val roundedCorner = display.getRoundedCorner(position)
                if (roundedCorner != null) {
                    // Positions 0 to 3 map to themselves; any other value reported by the platform
                    // throws IllegalArgumentException instead of returning a corner.
                    val cornerPosition = when (val rawPosition = roundedCorner.position) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> throw IllegalArgumentException("Invalid position: $rawPosition")
                    }
                    return RoundedCornerInfo(cornerPosition, roundedCorner.radius, roundedCorner.center)
                }
            }
            return null
        }

        /**
         * Reports false unless the characteristics hold FLASH_INFO_AVAILABLE set to true. An
         * absent key and a BufferUnderflowException while reading it both count as no flash.
         */
        @JvmStatic
        fun isFlashAvailable(characteristics: CameraCharacteristicsHolder): Boolean {
            // characteristics.impl must be a CharacteristicsSource, or the cast throws
            // ClassCastException, which this catch does not handle.
            val available: Boolean? = try {
                (characteristics.impl as CharacteristicsSource).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean?
            } catch (e: BufferUnderflowException) {
                if (DeviceQuirksHolder.quirks.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                    String.format(
                        "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
                    )
                    CameraLogger.isLevelEnabled(3, "FlashAvailability")
                } else {
                    CameraLogger.error(
                        "FlashAvailability",
                        String.format(
                            "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
                        ),
                        e,
                    )
                }
                // Any BufferUnderflowException ends as false. Only devices without
                // FlashAvailabilityBufferUnderflowQuirk get the error log with the exception.
                false
            }
            // Null here means the read succeeded but the key was absent, so a warning is logged;
            // the catch path yields false and never reaches this warning.
            if (available == null) {
                CameraLogger.warn(
                    "FlashAvailability",
                    "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.",
                )
            }
            // A null from the characteristics becomes false, so callers always receive a plain
            // Boolean.
            return available ?: false
        }
    }
}
