/*
 * Groups several unrelated helpers in one singleton that implements a set of callback interfaces.
 * Its network path runs from post and get, which turn a NetworkRequest into an HTTP request and
 * hand it to sendRequest. sendRequest runs the request with fixed 10-second timeouts and no
 * connection retry, then copies the status code, headers and body into a NetworkResponse. decrypt
 * depends on the shared keyHolder being set beforehand and runs under LOCK. Other members build
 * cache headers from stored preferences, and create view model providers, back stack entries and
 * typefaces. The rest format log lines and map profile install result codes, and several interface
 * callbacks only log or do nothing.
 */
package app.credential

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.e0_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.k_2
import androidx.lifecycle.p_2
import app.body.RequestBodies
import app.cipher.CredentialCipher
import app.cipher.KeyFactoryProvider
import app.common.MediaTypes
import app.http.EmptyHandler
import app.http.HandlerWrapper
import app.http.Headers
import app.http.util.DurationUtil
import app.install.BootstrapChainContinuation
import app.keystore.KeyHolder
import app.lifecycle.EmptyCreationExtras
import app.log.LogUtil
import app.logging.LogEntry
import app.logging.Logger2
import app.menu.MenuCallback
import app.menu.MenuTarget
import app.model.StateModel
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.ViewModelStoreProvider
import app.net.HttpRequest
import app.prefs.ComponentPreferences
import app.request.RequestBuilder
import app.scroll.ScrollListener
import app.security.CryptoFailureException
import app.text.FontWeight
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability
import com.huawei.wisesecurity.ucs.credential.outer.NetworkRequest
import com.huawei.wisesecurity.ucs.credential.outer.NetworkResponse
import coroutine.context.Key
import crypto.RsaOaepProvider
import error.ServerErrorException
import java.io.IOException
import java.text.Normalizer
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import scope.CoroutineViewModelFactory

object CredentialClient : NetworkCapability, StateModel, BootstrapChainContinuation, MenuCallback,
    ScrollListener, Key {
    /**
     * This must be assigned before decrypt is called, because decrypt dereferences it with !! and
     * throws NullPointerException when it is null.
     */
    @JvmField
    var keyHolder: KeyHolder? = null

    /**
     * LOCK serializes decrypt calls so that only one cipher is built and used at a time.
     */
    @JvmField
    val LOCK = Any()

    @JvmStatic
    fun getCacheHeaders(context: Context): HashMap<String, String?> {
        val map = HashMap<String, String?>()
        // Stored validators are read under component-specific keys, falling back to the empty
        // default. As a result, the map always holds both headers, even before any response has
        // been cached.
        val etag = ComponentPreferences.get(context).getString("ETag_ucscomponent", "")
        val lastModified =
            ComponentPreferences.get(context).getString("Last-Modified_ucscomponent", "")
        map["ETag"] = etag
        map["If-Modified-Since"] = lastModified
        return map
    }

    /**
     * By default, the factory and creation extras come from the owner when it is a k_2; otherwise
     * CoroutineViewModelFactory and EmptyCreationExtras are used.
     */
    @JvmStatic
    fun getViewModel(
        owner: j0_2,
        factory: e0_2 =
            if (owner is k_2)
                owner.d()
            else
                CoroutineViewModelFactory,
    ): h0_2 {
        return h0_2(
            owner.g(),
            factory,
            if (owner is k_2) owner.e() else EmptyCreationExtras,
        )
    }

    /**
     * Creates a back stack entry with a freshly generated random id.
     */
    @JvmStatic
    fun createNavEntry(
        context: Context,
        destination: Destination,
        arguments: Bundle?,
        hostLifecycleState: p_2,
        navControllerViewModel: ViewModelStoreProvider?,
    ): BackStackEntry {
        // Each call gets a new random UUID string as the entry id, so two entries for the same
        // destination never share an id.
        return BackStackEntry(
            context,
            destination,
            arguments,
            hostLifecycleState,
            navControllerViewModel,
            UUID.randomUUID().toString(),
            null,
        )
    }

    @JvmStatic
    fun createTypeface(
        familyName: String?,
        weight: FontWeight,
        style: Int,
    ): Typeface {
        // Only the all-default case returns Typeface.DEFAULT unchanged. For example, an empty
        // family with bold weight still goes on to build a weighted typeface.
        if (style == 0 &&
            weight == FontWeight.Normal &&
            (familyName == null || familyName.isEmpty())
        ) {
            return Typeface.DEFAULT
        }
        // A null family falls back to the default typeface, while any non-null name, including an
        // empty one, is resolved by name.
        val base =
            if (familyName == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(familyName, Typeface.NORMAL)
            }
        // This overload takes a numeric weight and an italic flag and needs API 28 or later. Only
        // style 1 gives italic, so style 2 yields an upright typeface. For example, a null family,
        // Normal weight and style 1 produces an italic default face.
        return Typeface.create(base, weight.weight, style == 1)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun sendRequest(request: HttpRequest): NetworkResponse {
        val client =
            HandlerWrapper(
                EmptyHandler().apply {
                    // The 10000 ms value is checked by DurationUtil before use, and the connect
                    // timeout is set to the same 10 seconds.
                    timeoutMillis = DurationUtil.checkDuration("timeout", 10000, TimeUnit.MILLISECONDS)
                    connectTimeout(10000, TimeUnit.MILLISECONDS)
                    // With retry disabled, a failed connection surfaces as an IOException at once
                    // instead of being retried on another route.
                    retryOnConnectionFailure = false
                },
            )
        return try {
            val response = client.newCall(request).execute()
            NetworkResponse().apply {
                code = response.code
                headers = response.headers.toMultimap()
                // The body is read fully into memory; when there is no body, the response's body
                // field stays at its initial value.
                response.body?.let { body = it.bytes() }
            }
        } catch (e: IOException) {
            // The failure is logged and then rethrown, so callers still receive the original
            // IOException.
            Logger2.error("UCSSignHelper", "UCS http failed by exception")
            throw e
        }
    }

    @JvmStatic
    fun logMessage(priority: Int, tag: String?, msg: String?) {
        val prefix = "LITE_SDK-"
        // The entry's tag gets the "LITE_SDK-" prefix, but Log.println below uses the unprefixed
        // tag. For example, tag "Net" builds an entry tagged "LITE_SDK-Net" yet logs under "Net".
        val formatLite = LogEntry(priority, "$prefix$tag")
        val builder =
            formatLite.message
                .append(msg)
                .append('\n')
                .append(Log.getStackTraceString(null))
        val stringBuilder = StringBuilder()
        formatLite.appendPrefix(stringBuilder)
        val s =
            stringBuilder
                .toString()
                .plus(
                    java.lang
                        .String
                        .format(Locale.ENGLISH, " %s", builder.toString()),
                )
        val normalized =
            if (s != null) {
                // NFKC normalization folds compatibility characters, such as full-width letters,
                // into their standard forms before printing.
                Normalizer.normalize(s, Normalizer.Form.NFKC)
                    .replace("\\n", "")
                    .replace("\\r", "")
            } else {
                ""
            }
        Log.println(priority, tag, normalized)
    }

    /**
     * This and the other two idle callbacks only write an info line and change no state.
     */
    override fun onIdle() {
        Logger2.info("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleTime(time: Long) {
        Logger2.info("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleEnd() {
        Logger2.info("IdleModel", "current model is idle,do nothing")
    }

    @Throws(ServerErrorException::class)
    fun decrypt(content: ByteArray): ByteArray = synchronized(LOCK) {
        try {
            // A new RSA-OAEP cipher is built on every call from the key holder's key store, using
            // the root key alias.
            val builder = RsaOaepProvider(keyHolder!!.keyStore)
            builder.algorithm = KeyFactoryProvider.RSA_OAEP
            builder.alias("ucs_alias_rootKey")
            val cipherProvider = builder.build() as CredentialCipher
            cipherProvider.getDecryptHandler()
                .from(content)
                .to()
        } catch (e: CryptoFailureException) {
            LogUtil.error("KeyStoreManager", "doDecrypt failed, ${e.message}")
            throw ServerErrorException("doDecrypt failed , exception ${e.message}")
        }
    }

    override fun post(request: NetworkRequest): NetworkResponse {
        request.url
        Logger2.isDebugEnabled()
        // The request body is always sent with the JSON UTF-8 media type, whatever the request's
        // own headers say.
        val mediaType = MediaTypes.parse("application/json; charset=utf-8")
        val body = RequestBodies.create(request.body, mediaType)
        val httpRequest = RequestBuilder(2)
        httpRequest.url(request.url)
        httpRequest.headers = Headers.of(request.headers).newBuilder()
        httpRequest.method("POST", body)
        return sendRequest(httpRequest.build())
    }

    override fun get(request: NetworkRequest): NetworkResponse {
        request.url
        Logger2.isDebugEnabled()
        // No method is set here, so the builder's default method applies, and the request's
        // headers are copied unchanged.
        val httpRequest = RequestBuilder(2)
        httpRequest.url(request.url)
        httpRequest.headers = Headers.of(request.headers).newBuilder()
        return sendRequest(httpRequest.build())
    }

    /**
     * The given timeouts are ignored; sendRequest always uses its fixed 10-second values.
     */
    override fun initConfig(
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
    ) {
    }

    override fun onModelChange(newModel: MenuTarget, type: Boolean) {}

    /**
     * This reports every target as unsupported.
     */
    override fun isSupported(model: MenuTarget): Boolean = false

    fun logCredential(tag: String?, msg: String?) {
        // A null or empty tag logs under "Credential"; for example, tag "Sync" logs under
        // "Credential-Sync".
        val suffix = if (TextUtils.isEmpty(tag)) "Credential" else "Credential-$tag"
        LogUtil.debug(suffix, msg)
    }

    /**
     * Both scroll callbacks ignore their arguments and do nothing.
     */
    override fun onScrollLimit(
        adapterPosition: Int,
        itemPosition: Int,
        i: Int,
        atLimit: Boolean,
    ) {}

    override fun onScrollProgress(
        adapterPosition: Int,
        itemPosition: Int,
        i: Int,
        v: Int,
    ) {}

    override fun onInstallResult(
        resultCode: Int,
        response: Any?,
    ) {
        // Codes that are not listed, such as 9, map to an empty message.
        val message =
            when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> 
                    "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> 
                    "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> 
                    "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> 
                    "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> 
                    "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Only failures carry a throwable worth logging
        when (resultCode) {
            6,
            7,
            8,
            -> {
                // For these codes, the response must be a Throwable or null; any other object
                // makes the cast throw ClassCastException.
                Log.e("ProfileInstaller", message, response as Throwable?)
            }
        }
    }
}
