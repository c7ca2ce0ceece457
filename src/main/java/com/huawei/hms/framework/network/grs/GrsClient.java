/*
 * Resolves service URLs for a service name, either one URL by key or the whole key-to-URL map,
 * synchronously or through callbacks. Each instance wraps a GrsClientImpl that is shared through
 * GrsClientCache by package name and base-info code, so clients built from matching info share its
 * cache and init state. Each lookup first asks the request helper for cached URLs. A status of 1
 * answers at once; otherwise the async paths hand a task to the dispatcher, and the sync paths
 * call the server, then fall back to cached values and then the local JSON config. clearSp and
 * forceExpire drop or age cached entries for the current parameter key.
 */
package com.huawei.hms.framework.network.grs;

import query.QueryStatus;

import request.GrsRequestHelper;
import request.UrlQueryInfo;

import android.content.Context;
import android.text.TextUtils;

import client.GrsClientImpl;
import client.GrsClientCache;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import cache.GrsSpCache;
import cache.GrsTaskCallback;

import dispatch.GrsTaskDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import task.RequestTask;

import config.GrsJsonConfigReader;

public class GrsClient {
    private static final String EMPTY_STRING = "";
    /**
     * Set once in the constructor, possibly to an instance that other GrsClient objects built for
     * the same package and base-info code also hold.
     */
    private final GrsClientImpl grsClientGlobal;
    /**
     * Taken from the base info at construction and passed to every server request and dispatched
     * task below.
     */
    private int queryTimeout;

    /**
     * Results come back through the callback: -8 without an implementation, -7 before init
     * finishes, -6 for missing base info, service name or key, -5 for an empty cached URL.
     * Otherwise success comes from the cache or from the dispatched task.
     */
    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callback) {
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl == null) {
            callback.onCallBackFail(-8);
            return;
        }
        int timeout = this.queryTimeout;
        if (callback == null) {
            Logger.w("c", "IQueryUrlCallBack is must not null for process continue.");
            return;
        }
        // When any of these is null, control falls through to the -6 failure at the end.
        if (grsClientImpl.baseInfo != null && serviceName != null && key != null) {
            if (grsClientImpl.isReady()) {
                GrsRequestHelper grsRequestHelper = grsClientImpl.requestHelper;
                Context context = grsClientImpl.context;
                GrsBaseInfo grsBaseInfo = (GrsBaseInfo) grsRequestHelper.baseInfo;
                QueryStatus queryStatus = new QueryStatus();
                // queryStatus is read after this call to choose between answering from cache and
                // dispatching a request.
                String url = (String) grsRequestHelper.getCachedUrls(serviceName, queryStatus, context).get(key);
                // Status 1 means the cached result can be used directly
                if (queryStatus.status == 1) {
                    // With a usable cache, a missing or empty URL for the key fails with -5 and no
                    // request is made.
                    if (TextUtils.isEmpty(url)) {
                        Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url is Empty", serviceName, key);
                        callback.onCallBackFail(-5);
                        return;
                    }
                    // The URL is anonymized before it reaches the log.
                    Logger.i("a", "GrsClientManager.ayncGetGrsUrl\uff1aReturn [%s][%s] Url: %s", serviceName, key,
                            StringUtils.anonymizeMessage(url));
                    callback.onCallBackSuccess(url);
                    return;
                }
                // The cache is not usable, so a request task is built carrying the cached URL,
                // which may be null or empty, along with the context, base info and SP cache, and
                // is handed off with the shared task callback and timeout.
                UrlQueryInfo queryInfo = new UrlQueryInfo(context, grsBaseInfo);
                GrsTaskDispatcher taskDispatcher = (GrsTaskDispatcher) grsRequestHelper.taskDispatcher;
                GrsSpCache grsSpCache = (GrsSpCache) grsRequestHelper.spCache;
                RequestTask requestTask = new RequestTask(1);
                requestTask.serviceName = serviceName;
                requestTask.key = key;
                requestTask.callback = callback;
                requestTask.cachedUrl = url;
                requestTask.context = context;
                requestTask.baseInfo = grsBaseInfo;
                requestTask.spCache = grsSpCache;
                taskDispatcher.requestAsync(queryInfo, requestTask, serviceName, (GrsTaskCallback) grsRequestHelper.taskCallback, timeout);
                return;
            } else {
                Logger.i("c", "grs init task has not completed.");
                callback.onCallBackFail(-7);
                return;
            }
        }
        callback.onCallBackFail(-6);
    }

    /**
     * Same flow as ayncGetGrsUrl, but for the whole map of a service, with the same failure codes;
     * -5 here means the usable cached map is empty.
     */
    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callback) {
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl == null) {
            callback.onCallBackFail(-8);
            return;
        }
        int timeout = this.queryTimeout;
        if (callback == null) {
            Logger.w("c", "IQueryUrlsCallBack is must not null for process continue.");
            return;
        }
        if (grsClientImpl.baseInfo != null && serviceName != null) {
            if (grsClientImpl.isReady()) {
                GrsRequestHelper grsRequestHelper = grsClientImpl.requestHelper;
                Context context = grsClientImpl.context;
                GrsBaseInfo grsBaseInfo = (GrsBaseInfo) grsRequestHelper.baseInfo;
                QueryStatus queryStatus = new QueryStatus();
                Map cachedUrls = grsRequestHelper.getCachedUrls(serviceName, queryStatus, context);
                // Status 1 means the cached result can be used directly
                if (queryStatus.status == 1) {
                    if (cachedUrls.isEmpty()) {
                        Logger.i("a", "GrsClientManager.ayncGetGrsUrls\uff1aReturn [%s] Urls is Empty", serviceName);
                        callback.onCallBackFail(-5);
                        return;
                    }
                    Logger.i("a", "GrsClientManager.ayncGetGrsUrls\uff1aReturn [%s] Urls: %s", serviceName,
                            StringUtils.anonymizeMessage(new JSONObject(cachedUrls).toString()));
                    Logger.i("a", "ayncGetGrsUrls: %s", StringUtils.anonymizeMessage(new JSONObject(cachedUrls).toString()));
                    callback.onCallBackSuccess(cachedUrls);
                    return;
                }
                UrlQueryInfo queryInfo = new UrlQueryInfo(context, grsBaseInfo);
                GrsTaskDispatcher taskDispatcher = (GrsTaskDispatcher) grsRequestHelper.taskDispatcher;
                // This request carries the cached map, possibly empty, and the callback; unlike
                // the single-URL path it is given no context or SP cache of its own.
                UrlQueryInfo urlsRequest = new UrlQueryInfo();
                urlsRequest.serviceName = serviceName;
                urlsRequest.urls = cachedUrls;
                urlsRequest.callback = callback;
                taskDispatcher.requestAsync(queryInfo, urlsRequest, serviceName, (GrsTaskCallback) grsRequestHelper.taskCallback, timeout);
                return;
            } else {
                Logger.i("c", "grs init task has not completed.");
                callback.onCallBackFail(-7);
                return;
            }
        }
        callback.onCallBackFail(-6);
    }

    /**
     * Does nothing unless the client is ready. For key "K" it removes "K", "Ktime" and "KETag"
     * from spStore, then clears the dispatcher's cache for "K".
     */
    public void clearSp() {
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl != null && grsClientImpl.isReady()) {
            GrsBaseInfo grsBaseInfo = grsClientImpl.baseInfo;
            Context context = grsClientImpl.context;
            // forceExpire builds the key with the same arguments, so both methods act on the same
            // entries.
            String grsParasKey = grsBaseInfo.getGrsParasKey(true, true, context);
            grsClientImpl.spStore.remove(grsParasKey);
            grsClientImpl.spStore.remove(grsParasKey + "time");
            grsClientImpl.spStore.remove(grsParasKey + "ETag");
            GrsTaskDispatcher.clearCache(grsParasKey);
        }
    }

    /**
     * Returns true only after aging the data for the current parameter key; returns false when the
     * client is not ready or has no base info or context.
     */
    public boolean forceExpire() {
        GrsBaseInfo grsBaseInfo;
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl != null && grsClientImpl.isReady() && (grsBaseInfo = grsClientImpl.baseInfo) != null) {
            Context context = grsClientImpl.context;
            if (context == null) {
                return false;
            }
            GrsSpCache grsSpCache = grsClientImpl.spCache;
            String grsParasKey = grsBaseInfo.getGrsParasKey(true, true, context);
            // The stored value itself stays in prefs; only its time entry is overwritten with "0"
            // and dropped from the memory cache.
            grsSpCache.prefs.put(grsParasKey + "time", "0");
            grsSpCache.memoryCache.remove(grsParasKey + "time");
            // GrsSpCache.cache is static, so this removal is seen by every client in the process.
            ConcurrentHashMap concurrentHashMap = GrsSpCache.cache;
            concurrentHashMap.remove(grsParasKey);
            Logger.d("a", "Cache size is: " + concurrentHashMap.size());
            GrsTaskDispatcher.clearCache(grsParasKey);
            return true;
        }
        return false;
    }

    /**
     * Throws NullPointerException when the context or base info is null. Otherwise it looks up a
     * cached implementation under package name plus unique code; for example, package "p" and code
     * 42 give key "p42". A new implementation is built when none is cached or when the cached
     * one's base info does not compare equal to the given info.
     */
    public GrsClient(Context context, GrsBaseInfo grsBaseInfo) {
        if (context != null && grsBaseInfo != null) {
            GrsClientImpl grsClientImpl;
            // Reuse a client per package and base info, unless the stored base info differs
            synchronized (GrsClientCache.lock) {
                int uniqueCode = grsBaseInfo.uniqueCode();
                ConcurrentHashMap clients = GrsClientCache.clients;
                grsClientImpl = (GrsClientImpl) clients.get(context.getPackageName() + uniqueCode);
                if (grsClientImpl != null) {
                    // A throwaway holder for a clone of the given info, used only for the compare
                    // below; copy() is the fallback when cloning is refused.
                    GrsClientImpl requestedClient = new GrsClientImpl();
                    requestedClient.initTask = null;
                    try {
                        requestedClient.baseInfo = grsBaseInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        Logger.w("c", "GrsClient catch CloneNotSupportedException", e);
                        requestedClient.baseInfo = grsBaseInfo.copy();
                    }
                    // A freshly built object is never identical to the cached one, so the cached
                    // implementation is replaced exactly when compare returns false.
                    if (grsClientImpl == requestedClient ? false : !grsClientImpl.baseInfo.compare(requestedClient.baseInfo)) {
                        Logger.i("GrsClientManager",
                                "The app_name, ser_country, reg_country and issue_country is equal, but other not.");
                        // Later constructors with this key get the new implementation, while
                        // GrsClient objects already holding the old one keep it.
                        grsClientImpl = new GrsClientImpl(context, grsBaseInfo);
                        clients.put(context.getPackageName() + uniqueCode, grsClientImpl);
                    }
                } else {
                    Logger.i("GrsClientManager", "grsClientImpl == null, and new GrsClientImpl");
                    grsClientImpl = new GrsClientImpl(context, grsBaseInfo);
                    clients.put(context.getPackageName() + uniqueCode, grsClientImpl);
                }
            }
            this.grsClientGlobal = grsClientImpl;
            // The timeout comes from the given info, not from the reused implementation's.
            this.queryTimeout = grsBaseInfo.getQueryTimeout();
            return;
        }
        throw new NullPointerException("invalid init params for context is null or GrsBaseInfo instance is null Object.");
    }

    /**
     * Sources are tried in order: a usable cache with a non-empty URL, a fresh server response, a
     * non-empty cached URL even when the cache is not usable, and then the local JSON config.
     * Returns "" without an implementation, and null for invalid input or when init has not
     * finished.
     */
    public String synGetGrsUrl(String serviceName, String key) {
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl == null) {
            return "";
        }
        int timeout = this.queryTimeout;
        String url = null;
        if (grsClientImpl.baseInfo != null && serviceName != null && key != null) {
            if (grsClientImpl.isReady()) {
                GrsRequestHelper grsRequestHelper = grsClientImpl.requestHelper;
                Context context = grsClientImpl.context;
                QueryStatus queryStatus = new QueryStatus();
                Map cachedUrls = grsRequestHelper.getCachedUrls(serviceName, queryStatus, context);
                if (queryStatus.status == 1 && !TextUtils.isEmpty((CharSequence) cachedUrls.get(key))) {
                    Logger.i("a", "GrsClientManager.synGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key, StringUtils.anonymizeMessage((String) cachedUrls.get(key)));
                    return (String) cachedUrls.get(key);
                }
                // This runs on the calling thread; the response string is parsed into a key-to-URL
                // map for this service, and the URL for the key is taken from that map.
                String requestFromServer = grsRequestHelper.requestFromServer(context, timeout, serviceName);
                String serverUrl = (String) ((HashMap) GrsRequestHelper.parseResponse(requestFromServer, serviceName)).get(key);
                if (!TextUtils.isEmpty(serverUrl)) {
                    Logger.i("a", "GrsClientManager.synGetGrsUrl: Get URL from Current Called GRS Server, Return [%s][%s] Url: %s", serviceName, key, StringUtils.anonymizeMessage(serverUrl));
                    return serverUrl;
                }
                // A cached URL that is not usable is still preferred over the local JSON file,
                // which is read only when the cache has nothing for this key.
                if (TextUtils.isEmpty((CharSequence) cachedUrls.get(key))) {
                    // A non-empty server response that lacks the key is logged as a server
                    // configuration gap; an empty response is not.
                    if (!TextUtils.isEmpty(requestFromServer)) {
                        Logger.e("a", "The serviceName[%s][%s] is not configured on the GRS server.", serviceName, key);
                    }
                    Logger.i("a", "GrsClientManager.synGetGrsUrl: Get URL from Local JSON File.");
                    GrsJsonConfigReader configReader = GrsJsonConfigReader.getInstance(context.getPackageName());
                    GrsBaseInfo grsBaseInfo = (GrsBaseInfo) grsRequestHelper.baseInfo;
                    GrsSpCache grsSpCache = (GrsSpCache) grsRequestHelper.spCache;
                    url = configReader.getUrl(context, grsSpCache, grsBaseInfo, serviceName, key);
                    // url may still be null or empty here and is returned as it is.
                    if (url == null || url.isEmpty()) {
                        Logger.e("a", "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details", serviceName, key);
                    }
                } else {
                    url = (String) cachedUrls.get(key);
                }
                Logger.i("a", "GrsClientManager.synGetGrsUrl: Return [%s][%s] Url: %s", serviceName, key, StringUtils.anonymizeMessage(url));
            }
            return url;
        }
        Logger.w("c", "invalid para!");
        return null;
    }

    /**
     * Works like synGetGrsUrl, but for the whole map. It returns a new empty map without an
     * implementation, for invalid input, or before init finishes, and it can return null when the
     * config reader yields null.
     */
    public Map<String, String> synGetGrsUrls(String serviceName) {
        GrsClientImpl grsClientImpl = this.grsClientGlobal;
        if (grsClientImpl == null) {
            return new HashMap();
        }
        int timeout = this.queryTimeout;
        if (grsClientImpl.baseInfo != null && serviceName != null) {
            if (grsClientImpl.isReady()) {
                GrsRequestHelper grsRequestHelper = grsClientImpl.requestHelper;
                Context context = grsClientImpl.context;
                QueryStatus queryStatus = new QueryStatus();
                Map cachedUrls = grsRequestHelper.getCachedUrls(serviceName, queryStatus, context);
                if (queryStatus.status == 1 && !cachedUrls.isEmpty()) {
                    Logger.i("a", "Return [%s] Urls: %s", serviceName, StringUtils.anonymizeMessage(new JSONObject(cachedUrls).toString()));
                    return cachedUrls;
                }
                String requestFromServer = grsRequestHelper.requestFromServer(context, timeout, serviceName);
                HashMap<String, String> parseResponse = GrsRequestHelper.parseResponse(requestFromServer, serviceName);
                // Any non-empty parsed response wins, even one that lacks keys present in the
                // cache.
                if (!parseResponse.isEmpty()) {
                    Logger.i("a", "GrsClientManager.synGetGrsUrls: Get URL from Current Called GRS Server Return [%s] Urls: %s", serviceName, StringUtils.anonymizeMessage(new JSONObject(parseResponse).toString()));
                    return parseResponse;
                }
                // A non-empty cached map that is not usable is returned as it is; the JSON file is
                // read only when the cached map is empty.
                if (cachedUrls.isEmpty()) {
                    if (!TextUtils.isEmpty(requestFromServer)) {
                        Logger.e("a", "The serviceName[%s] is not configured on the GRS server.", serviceName);
                    }
                    Logger.i("a", "GrsClientManager.synGetGrsUrls: Get URL from Local JSON File.");
                    GrsJsonConfigReader configReader = GrsJsonConfigReader.getInstance(context.getPackageName());
                    GrsBaseInfo grsBaseInfo = (GrsBaseInfo) grsRequestHelper.baseInfo;
                    GrsSpCache grsSpCache = (GrsSpCache) grsRequestHelper.spCache;
                    cachedUrls = configReader.getUrls(context, grsSpCache, grsBaseInfo, serviceName, true);
                    if (cachedUrls == null || cachedUrls.isEmpty()) {
                        Logger.e("a", "The serviceName[%s] is not configured in the JSON configuration files to reveal all the details", serviceName);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("GrsClientManager.synGetGrsUrls: Return [%s] Urls: %s");
                Object[] objArr = new Object[2];
                objArr[0] = serviceName;
                // The null check keeps the log line from failing when the config reader returned
                // null.
                objArr[1] = StringUtils.anonymizeMessage(cachedUrls != null ? new JSONObject(cachedUrls).toString() : "");
                Logger.i("a", sb.toString(), objArr);
                return cachedUrls;
            }
            return new HashMap();
        }
        Logger.w("c", "invalid para!");
        return new HashMap();
    }
}
