/*
 * Maps an integer kind to a zero-argument producer. Each invoke runs the branch for that kind
 * again, so Gson instances, UUID strings and random numbers are created fresh on every call rather
 * than cached. Some kinds yield null or Unit. Kinds 4 and 26 always throw IllegalStateException.
 * The reflective kinds 8 and 9 turn any Throwable into null, and any kind outside 0 through 28,
 * negatives included, returns AppContainer.authRepository.
 */
package app.network

import app.bootstrap.AppContainer
import app.crash.ResultMapper
import com.google.gson.GsonBuilder
import com.quavevex.gam_iran.core.hydration.HydrationReminderEvaluator
import com.quavevex.gam_iran.core.profile.ProfileAvatarCache
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.profile.UserInfoDataJson
import com.quavevex.gam_iran.core.sleep.SleepDetector
import com.quavevex.gam_iran.core.sleep.SleepEventProcessor
import com.quavevex.gam_iran.core.step_tracking.engine.StepTrackingProcessor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.random.Random

/** Value factories selected by [kind], used as deferred initializers. */
class ServiceFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
    // Same configuration as GsonProvider's null-serializing Gson, but a new instance on each call
    // instead of the shared lazy one.
    0 -> GsonBuilder().serializeNulls()
        .registerTypeAdapter(UserInfoData::class.java, UserInfoDataJson).create()
    1 -> GsonBuilder().registerTypeAdapter(UserInfoData::class.java, UserInfoDataJson)
        .create()
    2 -> F0.g_2(LinkedHashMap())
    3 -> null
    4 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
    5 -> null
    6 -> null
    7 -> Unit
    // Setting isAccessible lets callers invoke the returned Method despite access checks; a
    // missing method or a failed access change falls into the catch and yields null.
    8 -> try {
        SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }
    // A null lazy value or return type short-circuits the chain to null, and a failed cast or a
    // missing four-parameter overload is caught and also yields null.
    9 -> try {
        ((J2.b_2.d as Lazy<*>).value as Method?)?.returnType?.getDeclaredMethod(
            "beginTransaction",
            Int::class.javaPrimitiveType,
            SQLiteTransactionListener::class.java,
            Int::class.javaPrimitiveType,
            CancellationSignal::class.java
        )
    } catch (e: Throwable) {
        null
    }
    10 -> Unit
    11 -> UUID.randomUUID().toString()
    12 -> Unit
    13 -> null
    14 -> null
    15 -> E8.x(E8.w_2())
    16 -> HydrationReminderEvaluator.currentTimeMs()
    17 -> ProfileAvatarCache.buildImageHttpClient()
    18 -> SleepDetector.generateId()
    19 -> SleepDetector.generateSessionId()
    20 -> SleepEventProcessor.generateId()
    21 -> StepTrackingProcessor.isActiveMovementSupplier2()
    22 -> StepTrackingProcessor.isInVehicleSupplier2()
    23 -> null
    // nextInt(2147418112) gives 0 to 2147418111, so after adding 65536 the result spans 65536 to
    // 2147483647 (Int.MAX_VALUE).
    24 -> Random.nextInt(2147418112) + 65536
    // falls back to a pattern that never matches
    25 -> runCatching { Regex("\\{\\{\\s*([^}]+)\\s*\\}\\}") }.getOrElse { Regex("(?!)") }
    26 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    27 -> null
    28 -> v8.w_2.a(X4.k_2.i(v8.w_2.c(), C8.d_2.c).y(ResultMapper))
    else -> AppContainer.authRepository
  }
}
