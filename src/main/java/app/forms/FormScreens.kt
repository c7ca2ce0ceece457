package app.forms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.huawei.secure.android.common.util.SafeString
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.analytics.TrackScreenLoad
import app.theme.AppDimens
import app.theme.AppTheme
import app.common.ScreenInfoDialog
import app.common.rememberScreenInfoState
import app.form.FormFieldDef
import app.form.FormFieldLogic
import app.form.FormValidation
import app.hydration2.WaterDashboardViewModel
import app.logging.Logger
import app.health.ui.HealthMetric
import app.metrics.MetricUiMeta
import app.navigation.BottomNavTabs
import app.navigation.Routes
import app.packages.PackageResult
import app.util2.AppUtils

object FormScreens {

    fun String.buildJsonRequestBody(
        mediaType: MediaType?
    ): RequestBody {
        var charset: Charset = Charsets.UTF_8
        var contentType = mediaType
        if (mediaType != null) {
            // A charset declared in the media type is honoured. Characters it cannot encode are
            // replaced by the JDK.
            val resolvedCharset = mediaType.charset(null)
            if (resolvedCharset == null) {
                // No charset declared: send UTF-8 and say so in the content type
                contentType = "$mediaType; charset=utf-8".toMediaTypeOrNull()
            } else {
                charset = resolvedCharset
            }
        }
        val bytes = toByteArray(charset)
        // A null media type sends the bytes with no Content-Type.
        return bytes.toRequestBody(contentType, 0, bytes.size)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PrivacyPolicySheet(
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Skipping the partial state opens the sheet fully expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = AppDimens.SheetCornerRadius,
                topEnd = AppDimens.SheetCornerRadius
            ),
            containerColor = AppTheme.colors.sheetBackground,
            dragHandle = { DividerLine() }
        ) {
            PrivacyPolicyContent(onDismiss)
        }
    }

    @Composable
    fun PrivacyPolicyContent(
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.SheetHorizontalPadding)
                    .padding(top = AppDimens.HeaderTopPadding, bottom = AppDimens.HeaderBottomPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.primary.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_shield),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppTheme.colors.iconTint
                    )
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "حریم خصوصی",
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = "سیاست\u200cنامه حفاظت از اطلاعات شخصی",
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.closeButtonBackground)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }

    @Composable
    fun DividerLine(modifier: Modifier = Modifier) {
        Box(
            modifier
                .fillMaxWidth()
                .padding(top = AppDimens.DragHandleTopPadding, bottom = AppDimens.DividerSpace),
            contentAlignment = Alignment.Center
        ) {
            Box(
                Modifier
                    .width(40.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.divider)
            )
        }
    }

    @Composable
    fun ObserveSmsOtp(onOtpReceived: (String) -> Unit) {
        // The application context keeps the receiver independent of the current activity.
        val context = LocalContext.current.applicationContext
        // The latest callback is used without re-registering the receiver on recomposition.
        val currentOnOtpReceived = rememberUpdatedState(onOtpReceived)
        val receiverRegistered = remember { mutableStateOf(false) }
        val consentLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                // Only the first run of digits is taken, e.g. "Code 48213, valid 2 min" gives
                // "48213". A message without digits is ignored.
                Regex("\\d+").find(message)?.value?.let { currentOnOtpReceived.value(it) }
            }
            // Keep listening for the next message while the receiver is active
            if (receiverRegistered.value) {
                // Each consent request covers one message, so it is restarted after every result,
                // whether accepted or declined.
                SmsRetriever.getClient(context).startSmsUserConsent(null)
            }
        }

        DisposableEffect(context) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                    // Timeouts and failures carry a non-success status and are ignored.
                    val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                    if (status.statusCode != CommonStatusCodes.SUCCESS) return
                    val consentIntent =
                        intent.getParcelableExtra<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
                    consentLauncher.launch(consentIntent)
                }
            }
            // A null sender accepts messages from any number.
            SmsRetriever.getClient(context).startSmsUserConsent(null)
            // The broadcast comes from Google Play services, so the receiver must be exported.
            // SEND_PERMISSION limits senders to holders of that permission.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            receiverRegistered.value = true
            onDispose {
                // The flag prevents a second unregister and stops the launcher from restarting
                // consent after disposal.
                if (receiverRegistered.value) {
                    context.unregisterReceiver(receiver)
                    receiverRegistered.value = false
                }
            }
        }
    }

    /**
     * Locks on FormScreens, so concurrent lookups run one at a time.
     */
    @Synchronized
    fun queryPackageInfo(
        getInfoType: Int,
        packageName: String?
    ): PackageResult {
        val result = PackageResult()
        // -1 marks a version code that was not found or not read.
        result.versionCode = -1L
        if (TextUtils.isEmpty(packageName)) {
            Logger.log()
            return result
        }
        val packageManager =
            AppUtils.getAppContext().packageManager
        try {
            Logger.log()
            // A missing package throws, and the catch below returns the defaults.
            val packageInfo = packageManager.getPackageInfo(packageName!!, getInfoType)
            if (packageInfo == null) {
                return result
            }
            // Each info type fills only its own fields. Everything else keeps its default.
            when (getInfoType) {
                PackageManager.GET_ACTIVITIES -> result.uid = packageInfo.applicationInfo.uid
                PackageManager.GET_SIGNATURES -> {
                    val signatures = packageInfo.signatures
                    if (signatures != null && signatures.isNotEmpty()) {
                        // The first signature is read here but not used further
                        val firstSignature = signatures[0]
                    }
                    result.signatureHash = getSignatureHash(signatures)
                }
                PackageManager.GET_CONFIGURATIONS -> {
                    result.versionName = packageInfo.versionName
                    result.versionCode = packageInfo.longVersionCode
                    result.targetSdk = packageInfo.applicationInfo.targetSdkVersion
                }
            }
        } catch (e: Exception) {
            Logger.log()
        }
        return result
    }

    fun getSignatureHash(signatures: Array<Signature>?): String? {
        if (signatures == null || signatures.isEmpty()) {
            Logger.log()
            return null
        }
        try {
            val digest = MessageDigest.getInstance("SHA256")
            // Only the first signature is hashed. The result is 64 uppercase hex characters from
            // the 32-byte digest.
            val bytes = digest.digest(signatures[0].toByteArray())
            val hash = StringBuilder()
            for (aByte in bytes) {
                // Kotlin's infix `and` and `or` share one precedence and run left to right, so
                // this is (byte & 0xFF) | 0x100. That always gives three hex digits, and the
                // substring keeps the last two, zero-padded. For example 0x0A gives "10a", then
                // "0A", and -1 gives "1ff", then "FF".
                var string = Integer.toHexString(0xFF and aByte.toInt() or 0x100)
                string =
                    SafeString.substring(string, 1, 3).uppercase(Locale.ROOT)
                hash.append(string)
            }
            return hash.toString()
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            Logger.log()
        }
        return null
    }

    fun getAppUid(packageName: String?): Int {
        return if (!packageName.isNullOrEmpty()) {
            val packageResult = queryPackageInfo(
                PackageManager.GET_ACTIVITIES,
                packageName
            )
            packageResult.uid
        } else {
            Logger.log()
            -1
        }
    }

    fun getVersionCode(packageName: String?): Long {
        // Returns -1 for an empty name or a failed lookup.
        val packageResult = queryPackageInfo(
            PackageManager.GET_CONFIGURATIONS,
            packageName
        )
        return packageResult.versionCode
    }
}
