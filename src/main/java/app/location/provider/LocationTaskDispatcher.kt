/*
 * Routes many unrelated callbacks (location requests, cell and Wi-Fi scan results, delayed menu
 * actions, task completion, fragment checks, cell-cache snapshots) through one class whose
 * behaviour depends on the integer `kind` and the runtime type of `payload`. Each constructor
 * picks a kind and builds or wraps a payload, and each method casts `payload` to the one type it
 * needs. Calling a method on an instance built for another purpose therefore fails with a
 * ClassCastException. The companion object reads the scan model from configuration and assembles
 * the HTTP client used for kind 7.
 */
package app.location.provider

import android.location.LocationManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.core.DeferredTask
import app.core.ImageReaderHolder
import app.core.ObjectAdapter
import app.forms.TaskRunner
import app.settings.CertificateChainBuilder
import app.util.shared.AppUtils
import app.util2.ListUtils
import bridge.NativeLocationBridge
import net.HandlerWrapper
import net.HttpClient
import net.HttpProtocol
import ssl.SslSocketFactoryBuilder
import ssl.TrustManagerFactoryHelper
import config.ConfigStore
import netutil.DurationUtil
import httpconfig.HttpRequestConfig
import httprequest.HttpRequest
import state.LockedState
import interceptor.ConfigInterceptor
import interceptor.SimpleInterceptor
import collection.DeletedMarker
import collection.LongSparseMap
import log.Logger2
import search.BinarySearch
import tasks.ScanRunnable
import holder.ResultHolder
import holder.TextInputHelper
import scan.ScanCallback
import cell.CellCacheEntry
import cell.CellInfoRecord
import cell.CellRecord
import cache.LocationCache
import scanresult.ScanCache
import checks.Assertions
import wifi.WifiScanFilter
import tree.ConfigHolder
import tree.ResultHandle
import tree.ResultWrapper
import tree.TreeNodeStore
import session.ScanResultListener
import session.ScanSession
import random.SeededSecureRandom
import text.TextViewHelper
import status.StatusListener
import node.DepthSortedSet
import node.DownloadUtils
import node.LayoutNode
import time.TimeProvider
import fragment.FragmentBase
import fragment.FragmentManagerHolder
import menu.MenuEntry
import menu.MenuHost
import menu.MenuPayload
import menu.MenuTarget
import hover.ResettableHolder
import task.TaskCallback
import request.LocationRequestWrapper
import com.google.gson.Gson
import com.huawei.hms.core.aidl.h_2
import com.huawei.hms.support.api.PendingResultImpl
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse
import com.huawei.location.RequestLocationUpdatesTaskCall
import com.huawei.location.RequestUpdatesExTaskCall
import com.huawei.location.router.RouterResponse
import com.huawei.location.router.entity.StatusInfo
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * `kind` selects the branch in the shared callbacks (execute, onScanResults, onResponse,
 * toString), and `payload` holds the object those branches cast and act on.
 */
class LocationTaskDispatcher(@JvmField var kind: Int, @JvmField var payload: Any?) : ScanCallback, TaskCallback, NativeLocationBridge, ScanResultListener, StatusListener, Observer<Any?>, ResettableHolder {

    /**
     * `flag` is ignored, so the payload stays null until something assigns it.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(requestConfig: HttpRequestConfig) : this(7, buildHttpClient(requestConfig))

    constructor(serializable: Serializable) : this(16, serializable)

    constructor(view: TextView) : this(18, TextViewHelper(view))

    constructor(text: EditText) : this(17, TextInputHelper(text))

    /**
     * Calls the primary constructor with a null payload and then replaces it: kind 7 gets an HTTP
     * client with default config, kind 20 a DepthSortedSet ordered by DownloadUtils.comparator,
     * and every other kind an empty LongSparseMap, which buildSnapshot uses as its cell cache.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            7 -> {
                AppUtils.getAppContext()
                payload = buildHttpClient(HttpRequestConfig())
            }
            20 -> payload = DepthSortedSet(DownloadUtils.comparator)
            else -> payload = LongSparseMap<CellCacheEntry>()
        }
    }

    fun requestLocation(wrapper: LocationRequestWrapper) {
        if (wrapper.request == null) {
            Logger2.debug("NLPProvider", "locationRequest is invalid")
            return
        }
        Logger2.debug("NLPProvider", "requestLocation, " + "LocationRequest is " + wrapper.request.getLocationRequest())
        // The payload must be an ObjectAdapter, and it is also the lock: stopLocation synchronizes
        // on the same object, so a removal cannot interleave with a request.
        val bridge = payload as ObjectAdapter
        synchronized(bridge) {
            if (wrapper.request == null || wrapper.listener == null) {
                Logger2.warn("NativeNetworkProvider", "requestLocationFromNative, illegal argument")
                return
            }
            val locationRequest = wrapper.request.getLocationRequest()
            if (locationRequest == null) {
                Logger2.warn("NativeNetworkProvider", "requestLocationFromNative, illegal argument")
                return
            }
            val locationRequestInterval = locationRequest.getInterval()
            val locationRequestPriority = locationRequest.getPriority()
            // Only priorities 100, 102, 104, 300 and 400 map to the network provider; any other
            // priority, e.g. 105, yields "" and the method returns below without requesting
            // anything.
            val locationRequestProvider = when (locationRequestPriority) {
                100, 102, 104, 300, 400 -> LocationManager.NETWORK_PROVIDER
                else -> ""
            }
            if (TextUtils.isEmpty(locationRequestProvider)) {
                return
            }
            // Taking the min with Long.MAX_VALUE leaves any long interval unchanged.
            val interval = min(locationRequestInterval, java.lang.Long.MAX_VALUE)
            // The displacement is widened to double, capped at Float.MAX_VALUE and narrowed back,
            // so the float passed on is never above that cap.
            val smallestDisplacement = min(java.lang.Float.valueOf(locationRequest.getSmallestDisplacement()).toDouble(), java.lang.Float.MAX_VALUE.toDouble()).toFloat()
            // Reflection is tried first; for the five reflective failures caught next, the same
            // provider, interval, displacement and listener are sent through requestLocationByApi
            // instead.
            try {
                bridge.requestLocationByReflection(wrapper.listener, locationRequest, locationRequestProvider, interval, smallestDisplacement)
            } catch (e: ClassNotFoundException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative " + "ClassNotFoundException")
                bridge.requestLocationByApi(locationRequestProvider, interval, smallestDisplacement, wrapper.listener)
            } catch (e: IllegalAccessException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative " + "IllegalAccessException")
                bridge.requestLocationByApi(locationRequestProvider, interval, smallestDisplacement, wrapper.listener)
            } catch (e: InstantiationException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative " + "InstantiationException")
                bridge.requestLocationByApi(locationRequestProvider, interval, smallestDisplacement, wrapper.listener)
            } catch (e: NoSuchMethodException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative " + "NoSuchMethodException")
                bridge.requestLocationByApi(locationRequestProvider, interval, smallestDisplacement, wrapper.listener)
            } catch (e: InvocationTargetException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative " + "InvocationTargetException")
                bridge.requestLocationByApi(locationRequestProvider, interval, smallestDisplacement, wrapper.listener)
            } catch (e: SecurityException) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative SecurityException")
            } catch (e: Exception) {
                Logger2.warn("NativeNetworkProvider", "requestLocationByNative other exception")
            }
        }
    }

    /**
     * Adds the given [node] to the set.
     */
    fun addNode(node: LayoutNode) {
        // Requires a kind-20 instance, because the payload is cast to DepthSortedSet.
        if (!node.isAttached()) Assertions.fail("DepthSortedSet.add called on an unattached node")
        (payload as DepthSortedSet).add(node)
    }

    fun queryResult(): ResultWrapper? {
        val state = payload as LockedState
        val store = state.store as TreeNodeStore
        // Setting the locked flag and looking up the holder's key both run under the store's
        // monitor, so code synchronizing on the same store sees them as one step.
        val query: ResultHandle? = synchronized(store) {
            state.setLocked(true)
            store.find((state.holder as ConfigHolder).key)
        }
        // Returns null when the store finds nothing for the key, otherwise a new ResultWrapper
        // around the handle.
        return if (query != null) ResultWrapper(query) else null
    }

    fun generateSeed(): ByteArray {
        // The payload is another LocationTaskDispatcher whose own payload must be a SecureRandom.
        val rng = (payload as LocationTaskDispatcher).payload as SecureRandom

        // Both branches return 48 bytes: a SeededSecureRandom fills them with nextBytes, any other
        // SecureRandom supplies them from generateSeed.
        if (rng !is SeededSecureRandom) {
            return rng.generateSeed(48)
        } else {
            val seed = ByteArray(48)
            rng.nextBytes(seed)
            return seed
        }
    }

    override fun onScanResults(results: List<*>?) {
        // Kind 13 handles cell scans; every other kind treats the list as Wi-Fi results.
        when (kind) {
            13 -> {
                val session = payload as ScanSession
                // A null or empty cell list is only logged, so the session stays busy and its
                // dispatcher is not run.
                if (results == null || results.isEmpty()) {
                    Logger2.warn("OnlyCell", "scan cell success, cellInfoList is empty")
                } else {
                    Logger2.debug("OnlyCell", "cell scan success, result size is " + results.size)
                    // The cache is updated before busy is cleared and the dispatcher runs, so the
                    // dispatcher reads the new cell records.
                    ScanCache.getInstance().updateCellInfo(session.toCellRecords(results))
                    session.busy = false
                    session.dispatcher.execute()
                }
            }
            else -> if (results!!.isEmpty()) {
                Logger2.warn("OnlyWifi", "scan wifi success, scanResultList is empty")
            } else {
                val session = payload as ScanSession
                // The filter returns a pair whose first element is the scan timestamp and whose
                // second is the filtered result list.
                val pair = WifiScanFilter.filter(results)
                val filterResult = pair.second as List<*>
                if (filterResult.size < 1) {
                    Logger2.warn("OnlyWifi", "handlerWifiScanFail, filterResult is empty")
                } else if (!WifiScanFilter.isSameAsCache(filterResult, ScanCache.getInstance().results)) {
                    val scanCache = ScanCache.getInstance()
                    scanCache.timestamp = pair.first as Long
                    scanCache.results = pair.second as List<*>
                    session.busy = false
                    session.dispatcher.execute()
                } else {
                    Logger2.warn("OnlyWifi", "The Wi-Fi scanning result is the same as that in the cache.")
                }
            }
        }
    }

    override fun postDelayed(target: MenuTarget, item: MenuPayload) {
        val menu = (payload as MenuHost)
        // A null token removes every pending callback and message on the handler, so at most one
        // delayed menu action is pending after this call.
        menu.handler.removeCallbacksAndMessages(null)
        var nextIndex = -1
        // Inside the loop `item` shadows the parameter; the ScanRunnable below receives the
        // parameter, not the entry.
        for (i in 0 until menu.entries.size) {
            val item = menu.entries[i] as MenuEntry
            // Entries are matched by reference identity of their target, not by equals.
            if (target === item.target) {
                nextIndex = i
                break
            }
        }
        // When the target is not among the entries nothing is posted, though earlier callbacks
        // have already been cleared.
        if (nextIndex == -1) return
        // The entry after the match, or null when the match is last; with three entries and a
        // match at index 2, nextItem is null.
        val nextItem = if (nextIndex + 1 < menu.entries.size) menu.entries[nextIndex + 1] as MenuEntry else null
        val runnable = ScanRunnable(this, nextItem, item, target)
        // The target is the token, which lets removeCallbacks cancel this runnable; it runs 200 ms
        // after the current uptime.
        menu.handler.postAtTime(runnable, target,
                SystemClock.uptimeMillis() + 200L)
    }

    override fun execute() {
        when (kind) {
            // Kind 3 posts a DeferredTask of kind 21 for this instance only when the location
            // cache is not available; otherwise nothing happens.
            3 -> if (!(payload as LocationCache).isCacheAvailable) {
                Logger2.debug("NLPClient", "isCacheAvailable is false, do request")
                TaskRunner.post(DeferredTask(21, this))
            }
            // Kinds 5 and 6 complete their task call with a Gson-serialized empty
            // RequestLocationUpdatesResponse and a status of 0, 0, "success".
            5 -> (payload as RequestLocationUpdatesTaskCall).onComplete(RouterResponse(Gson()
                    .toJson(RequestLocationUpdatesResponse()), StatusInfo(0, 0, "success")))
            6 -> (payload as RequestUpdatesExTaskCall).onComplete(RouterResponse(Gson()
                    .toJson(RequestLocationUpdatesResponse()), StatusInfo(0, 0, "success")))
            else -> Logger2.debug("OnlyWifi", "wifi scan fail, code is " + 10000)
        }
    }

    override fun onResponse(response: RouterResponse) {
        when (kind) {
            // Kind 5 expects a RequestLocationUpdatesTaskCall; any other kind is cast to
            // RequestUpdatesExTaskCall.
            5 -> (payload as RequestLocationUpdatesTaskCall).doExecute(response)
            else -> (payload as RequestUpdatesExTaskCall).doExecute(response)
        }
    }

    fun createCall(request: HttpRequest): com.huawei.location.lite.common.http.d_2 {
        // Pairs the request with the payload, so this needs an instance whose payload came from
        // buildHttpClient (kind 7).
        return com.huawei.location.lite.common.http.d_2(request, (payload as com.huawei.location.lite.common.http.a_2))
    }

    override fun onTaskFinished(task: BootstrapChainContinuation) {
        // Three outcomes are handled: success resumes the waiting continuation with the task's
        // result, cancellation marks it cancelled, and anything else fails it with the task's
        // exception.
        if (task.isSuccess()) {
            (((payload as ResultHolder).continuation as BootstrapChainContinuation)).resume(task.getResult())
        } else if (task.isCancelled) {
            val continuation = (payload as ResultHolder).continuation as BootstrapChainContinuation
            synchronized(continuation.lock) {
                // The complete check makes cancellation happen only once; a later call finds it
                // complete and does nothing.
                if (!continuation.complete) {
                    continuation.complete = true
                    continuation.isCancelled = true
                    (continuation.lock as java.lang.Object).notifyAll()
                    continuation.notifyListeners()
                }
            }
        } else {
            val continuation = (payload as ResultHolder).continuation as BootstrapChainContinuation
            // The exception is read under the task's lock, and the continuation is failed after
            // that lock is released.
            val exception = synchronized(task.lock) {
                task.exception
            }
            continuation.fail(exception)
        }
    }

    override fun onResult(statusCode: Int, `object`: h_2) {
        val result = payload as PendingResultImpl
        // Records the status code and object on the pending result before the countDown call
        // below.
        PendingResultImpl.a(result, statusCode, `object`)
        PendingResultImpl.a(result).countDown()
    }

    /**
     * Removes the given [node] from the set.
     *
     * @return the result of removing [node] from the backing set.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) Assertions.fail("DepthSortedSet.remove called on an unattached node")
        return (payload as DepthSortedSet).remove(node)
    }

    /**
     * Removal runs under the same ObjectAdapter monitor as requestLocation, and its failures are
     * only logged.
     */
    fun stopLocation(wrapper: LocationRequestWrapper) {
        if (wrapper.listener != null) {
            synchronized(payload as ObjectAdapter) {
                try {
                    ((payload as ObjectAdapter).target as LocationManager).removeUpdates(
                            wrapper.listener)
                } catch (e: IllegalArgumentException) {
                    Logger2.warn("NativeNetworkProvider", "removeUpdates, IllegalArgumentException")
                } catch (e: SecurityException) {
                    Logger2.warn("NativeNetworkProvider", "removeUpdates, SecurityException")
                } catch (e: Exception) {
                    Logger2.warn("NativeNetworkProvider", "removeUpdates, other exception")
                }
            }
        }
        // The cached request is removed whether or not a listener was present or removeUpdates
        // failed.
        if (wrapper.request != null) {
            LocationCache.getInstance().remove(wrapper.request)
        }
    }

    override fun onChanged(value: Any?) {
        val host = value as LifecycleOwner?
        val fragment = payload as FragmentBase
        // A null value is ignored; a non-null owner while viewPending is set throws
        // IllegalStateException.
        if (host != null) {
            if (fragment.viewPending) {
                throw IllegalStateException(
                        "Fragment $fragment did not return a View from " + "onCreateView() or this was called before onCreateView().")
            }
        }
    }

    override fun removeCallbacks(target: MenuTarget, item: MenuItem) {
        (payload as MenuHost).handler.removeCallbacksAndMessages(target)
    }

    fun commitPending() {
        (payload as FragmentManagerHolder).fragmentManager.execPendingActions()
    }

    fun buildSnapshot(c: TextInputHelper, v: TimeProvider): ImageReaderHolder {
        // The payload is the cell cache shared across calls, keyed by cell id.
        val h = payload as LongSparseMap<CellCacheEntry>

        val list = c.cells as List<CellRecord>
        val cellInfos = LongSparseMap<CellInfoRecord>(list.size)

        for (i in 0 until list.size) {
            val cell = list[i]

            val id = cell.cellId
            // Look up the cached entry; a deleted slot counts as no entry
            val index = BinarySearch.binarySearch(h.keys, h.count, id)
            // A negative binary-search result means the id is absent; the search covers only the
            // first `count` keys.
            var found: Any? = if (index < 0) null else h.values[index]
            if (found === DeletedMarker.DELETED) {
                found = null
            }
            val e = found as CellCacheEntry?

            val timestamp: Long
            val ts: Long
            val length: Boolean
            // Without a cached entry the record reuses the cell's own timestamp and age and sets
            // length to false; with one it takes the entry's timestamp and length, and ts becomes
            // the time elapsed since the entry's ts.
            if (e == null) {
                timestamp = cell.timestamp
                ts = cell.age
                length = false
            } else {
                timestamp = e.timestamp
                ts = v.elapsedSince(e.ts)
                length = e.length
            }

            cellInfos.put(id, CellInfoRecord(id, cell.timestamp, cell.age, cell.registered,
                    cell.mcc, timestamp, ts, length, cell.mnc, cell.lac, cell.cid, cell.psc))
            // After the record is built the cache is updated: a registered cell stores or
            // overwrites its entry, an unregistered one is removed. A cell seen registered twice
            // therefore gets cached values on the second call, while one never registered always
            // uses its own values.
            if (cell.registered) {
                h.put(id, CellCacheEntry(cell.timestamp, cell.signal, cell.registered))
            } else {
                h.remove(id)
            }
        }
        // The snapshot holds the new per-cell records together with the input helper.
        return ImageReaderHolder(cellInfos, c)
    }

    override fun toString(): String {
        when (kind) {
            // Kind 20 prints the depth-sorted set; other kinds use the default object string.
            20 -> return (payload as DepthSortedSet).toString()
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Recomputed on every read: "geo_position_type" is parsed as an int, so "2" gives 2, while
         * an empty, missing or non-numeric value such as "abc" gives 0.
         */
        val scanModel: Int
            get() {
                val strModel = ConfigStore.getString("geo_position_type")
                Logger2.debug("ScanTask", "getConfig, model is $strModel")
                var scanModel = 0
                if (!TextUtils.isEmpty(strModel)) {
                    try {
                        scanModel = strModel!!.toInt()
                    } catch (e: NumberFormatException) {
                        Logger2.warn("ScanTask", "scan model parse fail, NumberFormatException")
                    }
                }
                Logger2.debug("ScanTask", "final model is $scanModel")
                return scanModel
            }

        private fun buildHttpClient(requestConfig: HttpRequestConfig): com.huawei.location.lite.common.http.a_2 {
            val builder = com.huawei.location.lite.common.http.a_2()
            val enableRetries = requestConfig.retryEnabled
            val enableLog = requestConfig.loggingEnabled
            val enableConfig = requestConfig.configEnabled
            builder.a = requestConfig.interceptors
            // With no interceptors in the config, a new list with capacity 8 is used.
            if (builder.a == null) {
                builder.a = ArrayList(8)
            }
            // Extra interceptors are appended after the caller's only when retries are enabled, so
            // the config and logging flags have no effect otherwise; the order is
            // SimpleInterceptor(2), the config interceptor, then SimpleInterceptor(0).
            if (enableRetries) {
                val interceptors = builder.a
                interceptors.add(SimpleInterceptor(2))
                if (enableConfig) {
                    val configInterceptor = ConfigInterceptor()
                    configInterceptor.tcpOpen = 0
                    interceptors.add(configInterceptor)
                }
                if (enableLog) {
                    interceptors.add(SimpleInterceptor(0))
                }
            }
            Logger2.init()
            val clientBuilder = HandlerWrapper()
            val connectionPool = com.huawei.location.lite.common.http.a_2.d
            clientBuilder.connectionPool = connectionPool
            clientBuilder.retryOnFailure = false
            // The fixed list of HTTP/2 and HTTP/1.1 passes every check below: it contains
            // HTTP/1.1, has no prior-knowledge entry, no HTTP/1.0 and no null. A failed require
            // throws IllegalArgumentException.
            val protocols: List<HttpProtocol?> = listOf(HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1)
            val immutableList = ListUtils.copyOf(protocols)
            require(immutableList.contains(HttpProtocol.H2_PRIOR_KNOWLEDGE) || immutableList.contains(
                    HttpProtocol.HTTP_1_1)) { "protocols must contain h2_prior_knowledge or http/1.1: $immutableList" }

            require(!(immutableList.contains(HttpProtocol.H2_PRIOR_KNOWLEDGE) && immutableList.size > 1)) { "protocols containing h2_prior_knowledge cannot use other protocols: $immutableList" }
            val deduplicated = !immutableList.contains(HttpProtocol.HTTP_1_0)
            require(deduplicated) { "protocols must not contain http/1.0: $immutableList" }
            val nulls = !immutableList.contains(null)
            require(nulls) { "protocols must not contain null" }
            immutableList.remove(HttpProtocol.SPDY_3)
            immutableList.equals(clientBuilder.protocols)
            val unmodifiableProtocols = Collections.unmodifiableList(immutableList)
            clientBuilder.protocols = unmodifiableProtocols
            // Connect, read and call timeouts are each 10000 ms.
            clientBuilder.connectTimeout = DurationUtil.checkDuration("timeout", 10000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout = DurationUtil.checkDuration("timeout", 10000, TimeUnit.MILLISECONDS);
            clientBuilder.callTimeout(10000, TimeUnit.MILLISECONDS)

            // Any exception while creating the socket factory, trust manager or certificate
            // cleaner is logged, and the client is still built from this builder.
            try {
                // set ssl socket factory
                val sslSocketFactory = SslSocketFactoryBuilder.create(AppUtils.getAppContext(),
                        SecureRandom())
                val trustManager =
                        TrustManagerFactoryHelper.createTrustManager(AppUtils.getAppContext())
                if (sslSocketFactory.equals(clientBuilder.sslSocketFactory)) {
                    trustManager.equals(clientBuilder.trustManager)
                }
                clientBuilder.sslSocketFactory = sslSocketFactory
                val certificateChainCleaner =
                        CertificateChainBuilder.buildCleaner(trustManager)
                clientBuilder.certificateChainCleaner = certificateChainCleaner
                clientBuilder.trustManager = trustManager
            } catch (e: Exception) {
                Logger2.warn("HttpClientReal", "init ssl socket factory failed")
            }
            // The HTTP client is built from the configured builder only after the SSL step, so any
            // SSL settings applied above are included.
            builder.c = HttpClient(clientBuilder)
            return builder
        }
    }

}
