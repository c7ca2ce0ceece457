/*
 * ObjectAdapter wraps one `target` object, and the Int `kind` picks which of many unrelated jobs a
 * call performs. Each method casts `target` to the type it needs, so a method used on an instance
 * of the wrong kind throws ClassCastException. The constructors set `kind` and `target` together,
 * and only the long-array constructor sets `target` again after delegating. The work covers
 * location subscriptions through LocationManager, Play services location calls chosen by kind in
 * `accept`, Bundle reads and writes that swallow failures, forwarding to a Folder, and attaching a
 * completer to a future.
 */
package app.core

import A4.h_2
import B.J0_2
import B.b0_2
import B.c0_2
import B.m0_2
import C3.o_2
import D3.t_2
import I8.n_2
import O3.E_2
import O3.G_2
import O3.K_2
import O3.S_2
import O3.Z_2
import O3.q_2
import O3.v_2
import O3.w_2
import O3.x
import T.A_2
import T4.b_2
import android.app.Application
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.autofill.AutofillManager
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientation
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.zzo
import com.huawei.hms.location.LocationRequest
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import w0.W0_2
import w0.i0_2
import app.profile.ui2.P_2

class ObjectAdapter : c0_2, H2.b_2, I2.g_2, m0_2, J1.j, E.a_2, o_2, C3.l_2 {
    // Selects which of the merged behaviours this instance performs.
    val kind: Int
    /**
     * The wrapped object. Its runtime type must match what the called method casts it to.
     */
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 15. A null Bundle becomes an empty one, because casting a null `target` to Bundle in
     * the accessors below would throw before their catch blocks could return a default.
     */
    constructor(bundle: Bundle?) : this(15, bundle ?: android.os.Bundle())

    /**
     * The starting target depends on kind: 18 gets an empty LinkedHashSet, 20 gets null, and any
     * other kind gets a new I6.c_2.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            18 -> LinkedHashSet<Any?>()
            20 -> null
            else -> I6.c_2()
        },
    )

    /**
     * Kind 2. `c` later reads this helper through `e0()`.
     */
    constructor(openHelper: I2.e_2) : this(2, openHelper)

    /**
     * Kind 11. Passes H8.d_2.i together with the count, duration and unit to n_2.
     */
    constructor(count: Int, duration: Long, timeUnit: TimeUnit) : this(
        11,
        n_2(H8.d_2.i, count, duration, timeUnit),
    )

    /**
     * Kind 14. Copies the caller's array first, so later changes to that array do not reach
     * `target`. A null array gives `A_2(16)`.
     */
    constructor(longArray: LongArray?) : this(14, null) {
        val values: A_2
        if (longArray != null) {
            val copyOf = Arrays.copyOf(longArray, longArray.size)
            // `list.a` holds the backing array and `list.b` the element count. New values are
            // inserted at `index`, which equals the current count, so they are appended.
            val list = A_2(copyOf.size)
            val index = list.b
            // A negative count is rejected before any copying.
            if (index < 0) {
                U.a_2.d("")
                throw NullPointerException()
            }
            if (!(copyOf.isEmpty())) {
                val size = copyOf.size + index
                val content = list.a
                // Growth takes the larger of the required size and 1.5 times the current capacity.
                // With capacity 4 and 10 needed, it becomes max(10, 6) = 10; with capacity 10 and
                // 12 needed, it becomes max(12, 15) = 15.
                if (content.size < size) {
                    list.a = Arrays.copyOf(content, java.lang.Math.max(size, (content.size * 3) / 2))
                }
                val grown = list.a
                val currentSize = list.b
                // Existing elements only need moving when the insert point is before the end. Here
                // `index` was read from the same count, so this branch is skipped.
                if (index != currentSize) {
                    Y7.k_2.y(grown, grown, copyOf.size + index, index, currentSize)
                }
                Y7.k_2.y(copyOf, grown, index, 0, copyOf.size)
                // The count grows by the number of copied values.
                list.b += copyOf.size
            }
            values = list
        } else {
            values = A_2(16)
        }
        target = values
    }

    /**
     * Kind 16. Has no core threads and no practical upper limit, and idle threads end after 60
     * seconds. SynchronousQueue hands each task straight to a thread, so a new thread starts
     * whenever none is idle.
     */
    constructor(threadFactory: F8.a_2) : this(
        16,
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory,
        ),
    )

    /**
     * Every other constructor delegates here.
     */
    constructor(kind: Int, obj: Any?) {
        this.kind = kind
        target = obj
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Builds a framework android.location.LocationRequest by reflection and subscribes `listener`
     * through the LocationManager in `target`. Reflection failures propagate to the caller as
     * declared. `expireAt` fills the long slot of createFromDeprecatedProvider, and
     * `request.expirationTime` is applied afterwards through setExpireAt.
     */
    fun requestLocationByReflection(
        listener: h_2?,
        request: LocationRequest,
        provider: String,
        expireAt: Long,
        distanceMeters: Float
    ) {
        b_2.f("NativeNetworkProvider", "requestLocationByNative begin: " + request.toString())
        val arrayOfObject = arrayOfNulls<Any>(3)
        val arrayOfClass = arrayOfNulls<Class<*>>(3)
        val class1 = Class.forName("android.location.LocationRequest")
        arrayOfClass[0] = class1
        arrayOfClass[1] = LocationListener::class.java
        arrayOfClass[2] = Looper::class.java
        val ins = class1.newInstance()
        val arrayOfClass2 = arrayOfNulls<Class<*>>(4)
        arrayOfClass2[0] = String::class.java
        arrayOfClass2[1] = java.lang.Long.TYPE
        arrayOfClass2[2] = java.lang.Float.TYPE
        arrayOfClass2[3] = java.lang.Boolean.TYPE
        val method = class1.getMethod("createFromDeprecatedProvider", *arrayOfClass2)
        val method2 = class1.getMethod("setFastestInterval", java.lang.Long.TYPE)
        val method3 = class1.getMethod("setExpireAt", java.lang.Long.TYPE)
        val arrayOfClass3 = arrayOfNulls<Class<*>>(1)
        val arrayOfClass4 = arrayOfNulls<Class<*>>(1)
        arrayOfClass4[0] = Integer.TYPE
        arrayOfClass3[0] = Integer.TYPE
        val method4 = class1.getMethod("setNumUpdates", *arrayOfClass4)
        val method5 = class1.getMethod("setProvider", String::class.java)
        // Calls run from the innermost outward: create, setExpireAt, setNumUpdates,
        // setFastestInterval, setProvider. Each setter's return value is the receiver for the next
        // call, so every one must return the request.
        val `object` = method5.invoke(
            method2.invoke(
                method4.invoke(
                    method3.invoke(
                        method.invoke(ins, provider, expireAt, distanceMeters, false),
                        request.expirationTime
                    ),
                    request.numUpdates
                ),
                request.fastestInterval
            ),
            provider
        )
        // setQuality runs last, and the request it returns is what gets subscribed.
        arrayOfObject[0] = class1.getMethod("setQuality", *arrayOfClass3).invoke(
            `object`,
            request.priority
        )
        arrayOfObject[1] = listener
        val method6 = LocationManager::class.java.getMethod("requestLocationUpdates", *arrayOfClass)
        val subscribeTimeMs = (target as LocationManager)
        // Updates are delivered on the main thread.
        arrayOfObject[2] = Looper.getMainLooper()
        method6.invoke(subscribeTimeMs, *arrayOfObject)
    }

    /**
     * The same subscription through the public API. Any failure is only logged with a message
     * chosen by exception type, so the caller cannot tell that the subscription did not happen.
     */
    fun requestLocationByApi(provider: String, l: Long, el: Float, listener: h_2) {
        b_2.f("NativeNetworkProvider", "requestLocationByAPI: provider: $provider, minTime: $l, minDistance: $el")
        try {
            (target as LocationManager).requestLocationUpdates(
                provider,
                l,
                el,
                listener,
                Looper.getMainLooper()
            )
        } catch (e: Exception) {
            val tag = "LocationManagerAdapter"
            val msg = when (e) {
                is SecurityException -> "deratedRequest SecurityException"
                is IllegalArgumentException -> "deratedRequest IllegalArgumentException"
                else -> "deratedRequest other exception"
            }
            b_2.c(tag, msg)
        }
    }

    /**
     * `a`, `b`, `e`, `j`, `close`, `f` and `getSurface` forward directly to a Folder target.
     */
    override fun a(): Int = (target as Folder).a()

    /**
     * The branch depends on kind: 12 sends a raw binder call, 24 requests the last location, 25
     * requests the current location along one of three paths, 26 passes a list of ids, and any
     * other kind sends a LocationSettingsRequest.
     */
    override fun accept(client: Any?, completion: Any?) {
        when (kind) {
            12 -> {
                val telemetryClient: com.google.android.gms.common.internal.a_2 = client as F3.d_2
                val source = completion as S3.i_2
                val service: M3.a_2 = telemetryClient.n() as F3.a_2
                val data = target as D3.k_2?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.b)
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY and no reply parcel is given, so this call
                    // does not wait for the remote side. The parcel is recycled even if transact
                    // throws.
                    service.a.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                source.a(null)
            }
            24 -> {
                val source = completion as S3.i_2
                (client as E_2).z(target as LastLocationRequest, source)
            }
            25 -> {
                val source = completion as S3.i_2
                val locationClient = client as E_2
                val request = target as CurrentLocationRequest
                // `locationClient.y` is checked with zzo.zzj and then zzo.zze. The first path
                // wraps the callback in G_2 and uses code 92, the second writes the callback
                // binder directly and uses code 87, and the last falls back to a location request.
                if (locationClient.y(zzo.zzj)) {
                    val service: O3.a_2 = locationClient.n() as Z_2
                    val callback = w_2(1, source)
                    val wrapper = G_2(4, null, callback, null, null)
                    val parcel = service.zza()
                    q_2.b(parcel, request)
                    q_2.b(parcel, wrapper)
                    val reply = service.zzb(92, parcel)
                    val binder: IBinder? = reply.readStrongBinder()
                    binder?.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                    reply.recycle()
                } else if (locationClient.y(zzo.zze)) {
                    val service: O3.a_2 = locationClient.n() as Z_2
                    val callback: IInterface = w_2(1, source)
                    val parcel = service.zza()
                    q_2.b(parcel, request)
                    parcel.writeStrongBinder(callback.asBinder())
                    val reply = service.zzb(87, parcel)
                    val binder: IBinder? = reply.readStrongBinder()
                    binder?.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                    reply.recycle()
                } else {
                    // The fallback builds a LocationRequest from the current-location request's
                    // priority, duration, granularity and maximum age. It sets the interval and
                    // minimum interval to 0 and waitForAccurateLocation to true.
                    val holder: C3.m_2 = b6.c_2.x(x(locationClient, source), "GetCurrentLocation", S_2.INSTANCE)
                    Objects.requireNonNull(holder.c as C3.k_2?)
                    val callback = p6.o_2(holder, source, false)
                    val task = S3.i_2()
                    val builder = com.google.android.gms.location.LocationRequest.Builder(request.priority, 0L)
                    builder.setMinUpdateIntervalMillis(0L)
                    builder.setDurationMillis(request.durationMillis)
                    builder.setGranularity(request.granularity)
                    builder.setMaxUpdateAgeMillis(request.maxUpdateAgeMillis)
                    builder.zzb(request.zza())
                    builder.zza(request.zzb())
                    builder.setWaitForAccurateLocation(true)
                    builder.zzc(request.zzc())
                    locationClient.A(callback, builder.build(), task)
                    task.a.a(O3.e_2(source))
                }
            }
            26 -> {
                val source = completion as S3.i_2
                val locationClient = client as E_2
                val ids = target as List<*>
                // Per their messages, these checks require the id list to be non-null and to hold
                // at least one id.
                t_2.f(ids, "geofence can't be null.")
                t_2.a("Geofences must contains at least one id.", !ids.isEmpty())
                locationClient.x(K_2(ids, null, ""), source)
            }
            else -> {
                val source = completion as S3.i_2
                val settingsClient: com.google.android.gms.common.internal.a_2 = client as E_2
                // A null request is allowed by the type but rejected by the next check.
                val request = target as LocationSettingsRequest?
                t_2.a("locationSettingsRequest can't be null", request != null)
                val service: O3.a_2 = settingsClient.n() as Z_2
                val callback = v_2(source)
                val parcel = service.zza()
                q_2.b(parcel, request)
                parcel.writeStrongBinder(callback.asBinder())
                parcel.writeString(null)
                service.zzc(63, parcel)
            }
        }
    }

    override fun apply(o: Any?): T3.a_2 = E.i_2.c((target as p.a_2).apply_2(o))

    override fun b(): Int = (target as Folder).b()

    override fun c(fileName: String): H2.a_2 = A2.a_2((target as I2.e_2).e0())

    override fun close() {
        (target as Folder).close()
    }

    /**
     * `d` and `k` turn Folder frames into wrapped frames, and null passes through unchanged.
     */
    override fun d(): P_2? = wrapFrame((target as Folder).d())

    override fun e(): Int = (target as Folder).e()

    override fun f() {
        (target as Folder).f()
    }

    /**
     * Kind 28 delivers a DeviceOrientation; any other kind delivers a LocationResult.
     */
    override fun g(listener: Any?) {
        when (kind) {
            28 -> (listener as DeviceOrientationListener).onDeviceOrientationChanged(target as DeviceOrientation)
            else -> (listener as LocationCallback).onLocationResult(target as LocationResult)
        }
    }

    override fun getSurface(): Surface? = (target as Folder).getSurface()

    /**
     * Kind 7 stores the completer on an E.d_2 and is labelled by it; other kinds use an E.m_2 and
     * are labelled by this adapter. Both checks require the completer slot to still be null.
     */
    override fun h(completer: J1.i_2): Any? {
        return if (kind == 7) {
            val d = target as E.d_2
            z.c_2.i("The result can only set once!", d.b == null)
            d.b = completer
            "FutureChain[$d]"
        } else {
            val m = target as E.m_2
            z.c_2.i("The result can only set once!", m.V == null)
            m.V = completer
            "ListFuture[$this]"
        }
    }

    /**
     * Walks the type codes from index 1. Codes 1 to 5 call `h`, `c`, `t`, `j0` and `e`, the value
     * for each index coming from U, V, W or X, and any other code is skipped. For d = [0, 1, 5],
     * this calls h(1, U[1]) and then e(2). Codes 3 and 4 throw NullPointerException if their entry
     * is null.
     */
    override fun i(program: I2.f_2) {
        val currentRead = target as A2.f_2
        val length = currentRead.d.size

        for (x in 1 until length) {
            when (currentRead.d[x]) {
                1 -> program.h(x, currentRead.U[x])
                2 -> program.c(currentRead.V[x], x)
                3 -> {
                    val tFactoryImpl = currentRead.W[x]
                    program.t(x, tFactoryImpl!!)
                }
                4 -> {
                    val field = currentRead.X[x]
                    program.j0(field!!, x)
                }
                5 -> program.e(x)
            }
        }
    }

    override fun j(): Int = (target as Folder).j()

    override fun k(): P_2? = wrapFrame((target as Folder).k())

    override fun l(o: Any?) {
        (target as V1.a_2).accept(o)
    }

    /**
     * The listener is wrapped in a ListenerRelay that holds this adapter before it reaches the
     * Folder.
     */
    override fun m(listener: b0_2, executor: Executor) {
        (target as Folder).m(ListenerRelay(0, this, listener), executor)
    }

    /**
     * Any Throwable is logged without the key, and the result is false.
     */
    fun containsKey(key: String?): Boolean =
        try {
            (target as Bundle).containsKey(key)
        } catch (e: Throwable) {
            C5.a_2.b("containsKey exception. key:")
            false
        }

    /**
     * Errors are only logged and go no further.
     */
    override fun onError(e: Throwable) {
        J3.a_2.f("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    /**
     * If `future.c()` is already 1, returns A1.l_2(true) at once. Otherwise it returns an i0_2
     * created from FALSE and registers A1.h_2 with it on the future.
     */
    fun loadedState(): W0_2 {
        val future = e2.h_2.a()
        if (future.c() == 1) {
            return A1.l_2(true)
        }
        val out: i0_2 = w0.x.v(java.lang.Boolean.FALSE)
        future.h(A1.h_2(out, this))
        return out
    }

    /**
     * Any Throwable gives back `defaultValue`.
     */
    fun getInt(key: String?, defaultValue: Int): Int =
        try {
            (target as Bundle).getInt(key, defaultValue)
        } catch (e: Throwable) {
            X.n_2.w(e, StringBuilder("getInt exception: "), "SafeBundle")
            defaultValue
        }

    /**
     * Kind 15 prints the Bundle, or "" if that throws. Other kinds use Object.toString.
     */
    override fun toString(): String =
        when (kind) {
            15 ->
                try {
                    (target as Bundle).toString()
                } catch (e: Throwable) {
                    C5.a_2.b("toString exception.")
                    null
                } ?: ""
            else -> super.toString()
        }

    /**
     * A missing key gives null from Bundle.getString, but a thrown failure gives "". Callers can
     * therefore see either value.
     */
    fun getString(key: String?): String? =
        try {
            (target as Bundle).getString(key)
        } catch (e: Throwable) {
            X.n_2.w(e, StringBuilder("getString exception: "), "SafeBundle")
            ""
        }

    /**
     * Returns field `b` of the A2.f_2 target.
     */
    override fun w(): String = (target as A2.f_2).b

    fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    /**
     * Stores `source` under the key "LocationSource"; a failure is logged and the value is not
     * stored.
     */
    fun putLocationSource(source: Int) {
        try {
            (target as Bundle).putInt("LocationSource", source)
        } catch (e: Throwable) {
            X.n_2.w(e, StringBuilder("putInt exception: "), "SafeBundle")
        }
    }

    companion object {
        @JvmStatic
        fun sliceRange(values: DoubleArray, range: q8.f_2): DoubleArray {
            val end = Math.min(range.b + 1, values.size)
            val start = range.a
            return values.copyOfRange(start, end)
        }

        @JvmStatic
        fun wrapFrame(src: P_2?): z.c0_2? {
            if (src == null) return null
            val ti = J0_2.b
            val props = J6.d_2(null, ti, src.s().c())
            val meta = F.c_2(props)
            return z.c0_2(src, Size(src.b(), src.a()), meta)
        }
    }
}
