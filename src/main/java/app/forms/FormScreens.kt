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

    fun validateFormValues(
        fields: List<FormFieldDef>,
        values: Map<String, Any?>,
        visibility: Map<String, Boolean>,
        errors: LinkedHashMap<String, String>
    ) {
        for (field in fields) {
            // skip hidden fields
            if (!FormFieldLogic.isFieldVisible(field, values, visibility)) continue

            when (field.type) {
                "group" -> {
                    // Nested fields write into the same flat errors map under their own keys.
                    validateFormValues(field.fields, values, visibility, errors)
                }
                "file" -> {
                    validateRequiredField(field, values, visibility, errors)
                }
                "array" -> {
                    val current =
                        (values[field.key] as? List<*>) ?: emptyList<Any>()
                    // Required is enforced only through minItems. With minItems 0 an empty
                    // required array passes.
                    if (FormFieldLogic.isRequired(field, values, visibility) &&
                        current.size < field.minItems
                    ) {
                        errors[field.key] = "این فیلد الزامی است"
                    } else if (field.maxItems > 0 && current.size > field.maxItems) {
                        errors[field.key] =
                            "حداکثر ${field.maxItems} مورد مجاز است"
                    }
                }
                "multiselect" -> {
                    validateRequiredField(field, values, visibility, errors)
                }
                "checkbox" -> {
                    if (FormFieldLogic.isRequired(field, values, visibility)) {
                        val value = values[field.key]
                        // "false", "null", blank text, numeric zero and an empty list count as
                        // unchecked. Any other type counts as checked.
                        val checked = when (value) {
                            null -> false
                            is Boolean -> value
                            is Number -> value.toDouble() != 0.0
                            is String -> value.isNotBlank() && value != "null" && value != "false"
                            is List<*> -> value.isNotEmpty()
                            else -> true
                        }
                        if (!checked) {
                            errors[field.key] = "این فیلد الزامی است"
                        }
                    }
                }
                else -> {
                    validateRequiredField(field, values, visibility, errors)
                    // The other rules run only when the required check passed, so a field carries
                    // at most one message.
                    if (!errors.containsKey(field.key)) {
                        val value = values[field.key]
                        val rule = field.validation
                        // The first failing rule wins; a custom error message replaces the default text
                        val msg: String? = run {
                            if (rule == null) return@run null
                            val customMessage = rule.errorMessage
                            // Persian digits become ASCII before any check, so lengths and numeric
                            // rules see the same text the user typed. Length is counted after
                            // trimming.
                            val valStr = PersianNumberFormatter.toEnglishDigits(
                                value?.toString()?.trim().orEmpty()
                            )
                            // An empty optional value skips every rule below.
                            if (valStr.isBlank()) return@run null
                            rule.minLength?.toInt()?.let { minLength ->
                                if (valStr.length < minLength) {
                                    return@run customMessage ?: "حداقل $minLength کاراکتر مورد نیاز است"
                                }
                            }
                            rule.maxLength?.toInt()?.let { maxLength ->
                                if (valStr.length > maxLength) {
                                    return@run customMessage ?: "حداکثر $maxLength کاراکتر مجاز است"
                                }
                            }
                            val number = valStr.toDoubleOrNull()
                            // With a min or max rule, a value that does not parse as a number
                            // fails it.
                            rule.minValue?.toDouble()?.let { minValue ->
                                if (number == null || number < minValue) {
                                    return@run customMessage ?: "حداقل مقدار $minValue است"
                                }
                            }
                            rule.maxValue?.toDouble()?.let { maxValue ->
                                if (number == null || number > maxValue) {
                                    return@run customMessage ?: "حداکثر مقدار $maxValue است"
                                }
                            }
                            rule.regex?.takeIf { !it.isBlank() }?.let { pattern ->
                                val regex = runCatching { Regex(FormValidation.normalizePattern(pattern)) }.getOrNull()
                                    ?: runCatching { Regex(pattern) }.getOrNull()
                                if (regex == null || !regex.matches(valStr)) {
                                    return@run customMessage ?: "ورودی نامعتبر است"
                                }
                            }
                            // The comparison reads the other field's current value even when that
                            // field is hidden. No comparison happens if the operator or the other
                            // value is blank.
                            rule.compareField?.takeIf { !it.isBlank() }?.let { compareField ->
                                val operator = rule.compareOperator?.trim().orEmpty()
                                if (!operator.isBlank()) {
                                    val other = PersianNumberFormatter.toEnglishDigits(
                                        values[compareField]?.toString()?.trim().orEmpty()
                                    )
                                    if (!other.isBlank()) {
                                        val left = PersianNumberFormatter.toEnglishDigits(valStr).toDoubleOrNull()
                                        val right = PersianNumberFormatter.toEnglishDigits(other).toDoubleOrNull()
                                        // Non-numeric values only support (in)equality as text
                                        val matches = if (left == null || right == null) {
                                            when (operator) {
                                                "=", "==" -> valStr == other
                                                "!=", "<>" -> valStr != other
                                                else -> false
                                            }
                                        } else {
                                            when (operator) {
                                                ">=" -> left >= right
                                                "<=" -> left <= right
                                                "<" -> left < right
                                                ">" -> left > right
                                                "=", "==" -> left == right
                                                "!=", "<>" -> left != right
                                                else -> false
                                            }
                                        }
                                        if (!matches) {
                                            return@run customMessage ?: "مقدار نامعتبر است"
                                        }
                                    }
                                }
                            }
                            null
                        }
                        if (msg != null) {
                            errors[field.key] = msg
                        }
                    }
                }
            }
        }
    }

    fun validateRequiredField(
        field: FormFieldDef,
        values: Map<String, Any?>,
        visibility: Map<String, Boolean>,
        errors: LinkedHashMap<String, String>
    ) {
        val required = FormFieldLogic.isRequired(field, values, visibility)
        if (!required) return

        val value = values[field.key]
        // Only null, blank text and an empty list are empty. 0 and false count as given.
        val isEmpty = when {
            value == null -> true
            value is String && value.isBlank() -> true
            value is List<*> && value.isEmpty() -> true
            else -> false
        }
        if (isEmpty) {
            errors[field.key] = "این فیلد الزامی است"
        }
    }

    fun collectFormValues(
        fields: List<FormFieldDef>,
        values: Map<String, Any?>,
        visibility: Map<String, Boolean>,
        result: LinkedHashMap<String, Any>
    ) {
        for (field in fields) {
            if (!FormFieldLogic.isFieldVisible(field, values, visibility)) continue

            when (field.type) {
                "file" -> {
                    // Files are not part of the collected values
                }
                "group" -> {
                    // Group members land in the same flat result. A key repeated across groups
                    // keeps the last visible value.
                    collectFormValues(field.fields, values, visibility, result)
                }
                "array" -> {
                    val raw = values[field.key]
                    // An absent or empty array is left out of the result entirely.
                    if (raw != null && raw is List<*> && raw.isNotEmpty()) {
                        // Array items are formatted with no field definition, so no per-field
                        // normalization applies. Null entries and null map values become "" so
                        // positions are kept.
                        val arrayResult = ArrayList<Any>(raw.size)
                        for (item in raw) {
                            if (item is Map<*, *>) {
                                val objResult = LinkedHashMap<String, String>(item.size)
                                for ((k, v) in item) {
                                    objResult[k.toString()] =
                                        v?.let { formatFieldValue(null, it) } ?: ""
                                }
                                arrayResult.add(objResult)
                            } else if (item != null) {
                                arrayResult.add(formatFieldValue(null, item))
                            } else {
                                arrayResult.add("")
                            }
                        }
                        result[field.key] = arrayResult
                    }
                }
                "checkbox" -> {
                    val raw = values[field.key]
                    // Unlike other types, an unchecked false is still sent. Only null is dropped.
                    if (raw != null) {
                        result[field.key] = formatFieldValue(field, raw)
                    }
                }
                "multiselect" -> {
                    val raw = values[field.key]
                    if (raw != null && raw is List<*> && raw.isNotEmpty()) {
                        // Null selections are dropped, not sent as "".
                        val selected =
                            raw.mapNotNull { item ->
                                item?.let { formatFieldValue(field, it) }
                            }
                        result[field.key] = selected
                    }
                }
                else -> {
                    val rawValue = values[field.key]
                    // Blank text is left out. continue moves on to the next field.
                    if (rawValue == null || rawValue.toString().isBlank()) continue
                    result[field.key] = formatFieldValue(field, rawValue)
                }
            }
        }
    }

    fun formatFieldValue(field: FormFieldDef?, rawValue: Any): String {
        return when (rawValue) {
            is String -> {
                val normalized =
                    if (field != null) FormValidation.normalizeFieldValue(
                        field,
                        rawValue
                    ) else null
                (normalized ?: rawValue).toString()
            }
            is Boolean -> if (rawValue) "true" else "false"
            is Number -> formatNumber(rawValue)
            else -> rawValue.toString()
        }
    }

    fun formatNumber(number: Number): String {
        // Everything goes through Double, so a Long above 2^53 loses precision, e.g.
        // 9007199254740993 formats as "9007199254740992".
        val doubleVal = number.toDouble()
        // NaN and the infinities have no BigDecimal form (valueOf would throw), so they print as
        // the number's own toString().
        if (!doubleVal.isFinite()) return number.toString()
        // Whole values print without ".0", e.g. 3.0 gives "3". Values past the Long range saturate
        // in toLong, fail this test and fall through to BigDecimal, e.g. 1e20 gives
        // "100000000000000000000".
        if (doubleVal == doubleVal.toLong()
                .toDouble()
        ) return doubleVal.toLong().toString()
        val bd =
            BigDecimal.valueOf(doubleVal)
        // Zero is given scale 0 so it prints as "0". Otherwise trailing zeros are dropped, e.g.
        // 2.50 gives "2.5".
        val stripped = if (bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
        // toPlainString never uses exponent notation, e.g. 1.0E-7 gives "0.0000001".
        return stripped.toPlainString()
    }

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
