/*
 * Looks up metadata for an installed app through PackageManager and packs it into a PackageResult.
 * queryPackageInfo does every lookup. The flag passed to it decides which fields it fills: the
 * uid, a signature hash, or version data. getAppUid and getVersionCode pass a fixed flag and read
 * one field back, while getSignatureHash turns the first signing certificate into uppercase hex.
 * Failures are logged and show up as default values, such as a -1 version code or a null hash,
 * instead of as exceptions.
 */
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

    /**
     * Locks on the FormScreens object, so concurrent lookups from getAppUid and getVersionCode run
     * one at a time.
     */
    @Synchronized
    fun queryPackageInfo(
        getInfoType: Int,
        packageName: String?
    ): PackageResult {
        val result = PackageResult()
        // The -1 preset lets callers tell a missing or failed lookup from a real version code;
        // every early return and the catch path hand back this value.
        result.versionCode = -1L
        // Returning here for a null or empty name means the !! below never sees null.
        if (TextUtils.isEmpty(packageName)) {
            Logger.log()
            return result
        }
        val packageManager =
            AppUtils.getAppContext().packageManager
        // getPackageInfo throws for a package that is not installed; the catch below logs it and
        // returns the partly filled result.
        try {
            Logger.log()
            val packageInfo = packageManager.getPackageInfo(packageName!!, getInfoType)
            if (packageInfo == null) {
                return result
            }
            // Only these three flags fill fields; any other flag gives a result with just the
            // preset versionCode. Each branch reads the data that its flag asked PackageManager to
            // load.
            when (getInfoType) {
                PackageManager.GET_ACTIVITIES -> result.uid = packageInfo.applicationInfo.uid
                PackageManager.GET_SIGNATURES -> {
                    val signatures = packageInfo.signatures
                    if (signatures != null && signatures.isNotEmpty()) {
                        // The first signature is read here but not used further
                        val firstSignature = signatures[0]
                    }
                    // Passes the whole array on; getSignatureHash handles null and empty arrays
                    // itself.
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

    /**
     * Hashes only signatures[0] and ignores any other signers. Returns null on null or empty
     * input, or when the digest algorithm is unavailable.
     */
    fun getSignatureHash(signatures: Array<Signature>?): String? {
        if (signatures == null || signatures.isEmpty()) {
            Logger.log()
            return null
        }
        try {
            val digest = MessageDigest.getInstance("SHA256")
            val bytes = digest.digest(signatures[0].toByteArray())
            val hash = StringBuilder()
            for (aByte in bytes) {
                // Masking with 0xFF drops the sign extension of negative bytes, and the 0x100 bit
                // forces three hex digits so that the substring keeps a zero-padded pair. Example:
                // 0x0A becomes 0x10A, then "10a", then "0A"; byte -1 becomes 255 | 0x100, then
                // "1ff", then "FF".
                var string = Integer.toHexString(0xFF and aByte.toInt() or 0x100)
                string =
                    SafeString.substring(string, 1, 3).uppercase(Locale.ROOT)
                hash.append(string)
            }
            // The string holds two characters per digest byte, with no separators.
            return hash.toString()
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            Logger.log()
        }
        return null
    }

    /**
     * Returns -1 for a null or empty name without a lookup; otherwise it returns the uid from a
     * GET_ACTIVITIES query, which stays at PackageResult's default if the lookup fails.
     */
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

    /**
     * Needs no guard of its own, since queryPackageInfo returns -1 for null, empty or unknown
     * package names.
     */
    fun getVersionCode(packageName: String?): Long {
        val packageResult = queryPackageInfo(
            PackageManager.GET_CONFIGURATIONS,
            packageName
        )
        return packageResult.versionCode
    }
}
