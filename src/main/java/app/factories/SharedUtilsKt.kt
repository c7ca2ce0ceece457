/*
 * Builds Compose screens for a profile card and a home details page, plus helpers for HTTPS
 * requests, suppressed exceptions and moving the work database. On the home path,
 * renderStateScreen unwraps HomeUiState.data into renderDetailsContent. That function keeps scroll
 * and settings-sheet visibility state and maps child events onto the caller's handlers, often as
 * UserDetailsPreviewData or CardTierType values. For networking, openHttpsConnection must build
 * the connection first, since it sets doOutput, and then sendHttpBody writes to that connection's
 * output stream. migrateWorkDatabase runs on its own and only moves files on disk.
 */
package app.factories

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.sqlite.SQLiteStatement
import app.profile.ProfileScreenKt
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.compose.BottomSheetContent
import app.ui.compose.CardTierType
import app.ui.compose.DatabaseUtils
import app.ui.compose.DetailsHeader
import app.ui.compose.DrawProgressIndicator
import app.ui.compose.EventsLoadingPlaceholder
import app.ui.compose.EventsSection
import app.ui.compose.FeatureRow
import app.home2.HomeContent
import app.home.HomeContentLambda
import app.home.HomeScreenContent
import app.ui.compose.HomeSettingsSheet
import app.home.HomeUiState
import app.ui.compose.InfoCardHelper
import app.ui.compose.LoadStatus
import app.ui.compose.ProfileListState
import app.ui.compose.ScreenBackdrop
import app.ui.compose.SdkVersionHolder
import app.ui.compose.SslConfig
import app.ui.compose.SuppressedMethodHolder
import app.ui.compose.UserDetailsPreviewData
import app.ui.compose.WindowInsetsHelper
import app.ui.compose.WinnersList
import app.ui.compose.WinnersLoadingPlaceholder
import app.ui.compose.WinnersSection
import app.ui.compose.WorkLogger
import com.huawei.hms.framework.common.ContextHolder
import com.huawei.hms.framework.common.IoUtils
import com.huawei.hms.framework.common.Logger
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@Composable
fun renderMobileNumber(
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A fixed label is placed above whatever field the caller supplies, so every use of this
        // wrapper shows the same caption.
        Text(
            text = "شماره موبایل",
            modifier = Modifier.padding(bottom = AppDimens.labelBottomPadding),
            color = AppColors().textSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
        content()
    }
}

@Composable
fun renderInfoCard(
    state: ProfileListState,
    onInfoClick: () -> Unit,
    onPrimaryAction: () -> Unit,
    onRecalculate: () -> Unit,
    onPreviewReady: (Boolean) -> Unit,
    onPreviewDone: (Boolean) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is not applied to this outer container; it only positions FeatureRow
    // at CenterEnd further down.
    SafeTreasureBox(
        modifier = Modifier.fillMaxSize().background(AppColors().bgCanvas),
        contentAlignment = Alignment.TopStart,
    ) {
        ScreenBackdrop()
        // The sheet content is forced to right-to-left whatever the device locale is. FeatureRow
        // sits outside this provider, so it keeps the ambient direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            BottomSheetContent(
                onInfoClick = onInfoClick,
                state = state,
                onPreviewReady = onPreviewReady,
                onPrimaryAction = onPrimaryAction,
                onRecalculate = onRecalculate,
            )
        }
        FeatureRow(
            modifier = modifier.align(Alignment.CenterEnd),
            onPreviewDone = onPreviewDone,
            onBack = onBack,
        )
    }
}

@Composable
fun renderStateScreen(
    state: HomeUiState,
    onAction: (UserDetailsPreviewData) -> Unit,
    onInfoClick: () -> Unit,
    onTrack: (String) -> Unit,
    onToggle: () -> Unit,
    onOpen: () -> Unit,
    onClose: (CardTierType) -> Unit,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onLoad: () -> Unit,
) {
    SafeTreasureBox(
        modifier = Modifier.fillMaxSize().background(AppColors().bgCanvas),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only state.data is passed down, so nothing else in HomeUiState reaches the details
        // content.
        renderDetailsContent(
            state = state.data,
            onAction = onAction,
            onInfoClick = onInfoClick,
            onTrack = onTrack,
            onToggle = onToggle,
            onOpen = onOpen,
            onClose = onClose,
            onSelect = onSelect,
            onDismiss = onDismiss,
            onRetry = onRetry,
            onRefresh = onRefresh,
            onLoad = onLoad,
        )
    }
}

@Composable
fun renderDetailsContent(
    state: HomeContent,
    onAction: (UserDetailsPreviewData) -> Unit,
    onInfoClick: () -> Unit,
    onTrack: (String) -> Unit,
    onToggle: () -> Unit,
    onOpen: () -> Unit,
    onClose: (CardTierType) -> Unit,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onLoad: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Set to true from the header's settings click and back to false by WindowInsetsHelper or the
    // sheet's dismiss request. Because it uses plain remember, it resets when the composition is
    // recreated.
    var showSettings by remember { mutableStateOf(false) }
    WindowInsetsHelper(showSettings, { showSettings = false })
    SafeTreasureBox(modifier = Modifier.fillMaxSize()) {
        // Children of a Box draw in order, so this content lies beneath the scrolling column, and
        // the settings sheet, composed last, lies on top of both.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            HomeScreenContent()
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(
                start = AppDimens.screenHorizontalPadding,
                end = AppDimens.screenHorizontalPadding,
                bottom = AppDimens.screenBottomPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                DetailsHeader(
                    state = state,
                    onInfoClick = onInfoClick,
                    onSettingsClick = { showSettings = true },
                )
            }
            // The progress fraction is processed/total clamped to 1. For example, 3 of 4 gives
            // 0.75 and 7 of 5 gives 1.4, which becomes 1.0.
            DrawProgressIndicator(
                current = state.processedAwardsCount,
                total = state.totalAwardsCount,
                message = state.progressMessage,
                progress = if (state.totalAwardsCount > 0) {
                    (state.processedAwardsCount.toFloat() / state.totalAwardsCount).coerceAtMost(1f)
                } else {
                    // A total of zero or below shows empty progress instead of dividing, which for
                    // 0/0 would give NaN.
                    0f
                },
            )
            HomeContentLambda(
                value = state.counterValue,
                title = state.counterTitle,
                subtitle = state.counterSubtitle,
                onInfoClick = onOpen,
                onDecrease = { onClose(CardTierType.Previous) },
                onIncrease = { onClose(CardTierType.Next) },
            )
            ProfileScreenKt(
                score = state.profileScore,
                level = state.profileLevel,
                onClick = { onAction(UserDetailsPreviewData.Profile) },
            )
            WinnersList(
                average = state.winnersAverage,
                history = state.winnersHistory,
                count = state.winnersCount,
                target = state.winnersTarget,
                labels = state.winnersLabels,
                onToggle = onToggle,
                onOpenDetails = { onAction(UserDetailsPreviewData.Winners) },
                onOpenHistory = { onAction(UserDetailsPreviewData.WinnersHistory) },
                onShowAll = { onClose(CardTierType.All) },
            )
            // Loading shows a placeholder, Success shows the list, and Error draws nothing, so the
            // section simply disappears.
            when (state.eventsStatus) {
                LoadStatus.Loading -> EventsLoadingPlaceholder()
                LoadStatus.Success -> EventsSection(
                    events = state.events,
                    selectedIndex = state.selectedEventIndex,
                    onEventSelected = { onTrack(it) },
                )
                LoadStatus.Error -> Unit
            }
            when (state.winnersStatus) {
                LoadStatus.Loading -> WinnersLoadingPlaceholder()
                LoadStatus.Success -> WinnersSection(
                    state.winnersData,
                    onItemClick = onSelect,
                    onMoreClick = onSelect,
                )
                LoadStatus.Error -> Unit
            }
        }
        // The settings sheet is forced left-to-right, the opposite of the header above.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            HomeSettingsSheet(
                visible = showSettings,
                state = state,
                onRetry = onRetry,
                onRefresh = onRefresh,
                onLoad = onLoad,
                onDismissRequest = { showSettings = false },
            )
        }
    }
}

@Composable
fun renderTextInput(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    label: String,
    modifier: Modifier = Modifier,
) {
    // A disabled field gets the disabled text colour as its border, so its state is visible even
    // without focus.
    val borderColor = if (enabled) AppColors().primary else AppColors().textDisabled
    val shape = RoundedCornerShape(AppDimens.fieldCornerRadius)
    Box(modifier = modifier) {
        // The input is always wrapped with the fixed mobile-number caption, in addition to the
        // label passed to InfoCardHelper.
        renderMobileNumber {
            InfoCardHelper(
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                label = label,
                shape = shape,
                borderColor = borderColor,
            )
        }
    }
}

@Composable
fun renderSkeletonPlaceholder(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(8),
    label: String = "skeleton",
) {
    // Alpha swings from 0.35 to 0.65 in 900 ms and back again, so one full pulse lasts 1800 ms.
    val transition = rememberInfiniteTransition(label = label)
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.65f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "skeletonAlpha",
    )
    // Clipping comes before the background, so the translucent fill follows the given shape rather
    // than the full bounds.
    SafeTreasureBox(
        modifier = modifier
            .clip(shape)
            .background(AppColors().placeholder.copy(alpha = alpha)),
    )
}

@Throws(IOException::class)
fun openHttpsConnection(
    context: Context?,
    serverUrl: String?,
    serviceName: String?,
): HttpsURLConnection? {
    // A null or empty URL returns null before any connection is created. A malformed URL makes
    // URL() throw, which reaches the caller as an IOException.
    if (TextUtils.isEmpty(serverUrl)) {
        return null
    }
    val url = URL(serverUrl)
    // A non-HTTPS URL, such as plain http, produces a connection of another type, so the helper
    // logs a warning and returns null.
    val httpsConnection = url.openConnection() as? HttpsURLConnection
    if (httpsConnection == null) {
        Logger.w("URLConnectionHelper", "urlConnection is not an instance of HttpsURLConnection")
        return null
    }
    try {
        httpsConnection.setSSLSocketFactory(SslConfig.createSocketFactory(context))
        httpsConnection.hostnameVerifier = SslConfig.hostnameVerifier
    } catch (ex: IllegalArgumentException) {
        Logger.w("URLConnectionHelper", "init https ssl socket failed.")
    }
    // Connect and read timeouts are each 10 000 ms.
    httpsConnection.connectTimeout = 10000
    httpsConnection.readTimeout = 10000
    // doOutput must be true before sendHttpBody can obtain the output stream, and caching is
    // disabled.
    httpsConnection.doOutput = true
    httpsConnection.useCaches = false
    val userAgent: String
    // Without a context, only the fixed library token is sent as the User-Agent.
    if (context == null) {
        userAgent = "NetworkKit-grs/8.0.1.313"
    } else {
        // The holder's application context is preferred, and the passed context is used only when
        // the holder returns null.
        val appContext = ContextHolder.getAppContext() ?: context
        val packageName = appContext.packageName
        // A lookup failure leaves the version empty, giving for example "pkg/ (Linux; Android 13;
        // Model) … svc".
        val versionName = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 16384).versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            Logger.w("AgentUtil", "", ex)
            ""
        } catch (ex: RuntimeException) {
            Logger.w("AgentUtil", "", ex)
            ""
        }
        // A null or empty service name becomes "no_service_name", so the agent always ends with a
        // token.
        val safeServiceName = if (TextUtils.isEmpty(serviceName)) "no_service_name" else serviceName
        userAgent = "$packageName/$versionName (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})" +
            " NetworkKit-grs/8.0.1.313 $safeServiceName"
    }
    // The full User-Agent, including package, version and device model, is logged at debug level.
    Logger.d("URLConnectionHelper", "request to grs server with a User-Agent header is: $userAgent")
    httpsConnection.setRequestProperty("User-Agent", userAgent)
    return httpsConnection
}

@Throws(IOException::class)
fun sendHttpBody(connection: HttpsURLConnection, body: String?) {
    // A null body logs and returns without touching the stream. An empty string still opens the
    // stream and writes zero bytes.
    if (body == null) {
        Logger.i("URLConnectionHelper", "sendHttpBody: The Body Data is Null")
        return
    }
    var outputStream: OutputStream? = null
    try {
        // Any IOException from obtaining or writing the stream propagates to the caller after the
        // finally block runs.
        outputStream = connection.outputStream
        outputStream.write(body.toByteArray(Charsets.UTF_8))
        outputStream.flush()
    } finally {
        // This runs even when write or flush throws, and also when the stream was never obtained
        // and is still null.
        IoUtils.closeSecure(outputStream)
    }
}

fun Throwable.addSuppressed(exception: Throwable) {
    // Throwable refuses to suppress itself with an IllegalArgumentException, so self-suppression
    // is silently ignored here.
    if (this === exception) return
    val sdkVersion = SdkVersionHolder.sdkVersion
    // An unknown SDK version is treated like API 19 or later and calls the member method directly.
    // Older levels go through SuppressedMethodHolder, and if that holder has no method, nothing
    // happens.
    if (sdkVersion == null || sdkVersion >= 19) {
        // Resolves to the member function of java.lang.Throwable.
        this.addSuppressed(exception)
    } else {
        SuppressedMethodHolder.addSuppressed?.invoke(this, exception)
    }
}

private const val WORK_DATABASE_NAME = "androidx.work.workdb"

/** Moves the work database and its extra files into the no-backup directory. */
fun migrateWorkDatabase(context: Context) {
    // Migration starts only when the main database file exists in the databases directory.
    // Companion files left without a main file are not moved.
    val oldDbFile = context.getDatabasePath(WORK_DATABASE_NAME)
    if (oldDbFile.exists()) {
        val oldDatabasePath = context.getDatabasePath(WORK_DATABASE_NAME)
        val newDatabasePath = File(context.noBackupFilesDir, WORK_DATABASE_NAME)
        // Each suffix S maps oldPath+S to newPath+S in the no-backup directory, keeping the
        // companion files beside the moved database.
        val migrationPaths = DatabaseUtils.FILE_SUFFIXES.associate { suffix ->
            val oldPath = File("${oldDatabasePath.path}$suffix")
            val newPath = File("${newDatabasePath.path}$suffix")
            oldPath to newPath
        }
        // Map plus a pair appends the entry, so the main database file is renamed after all of its
        // suffix files.
        val allMigrations = migrationPaths + (oldDatabasePath to newDatabasePath)
        for ((old, new) in allMigrations) {
            if (old.exists()) {
                // An existing target is logged as being over-written before the rename is
                // attempted.
                if (new.exists()) {
                    WorkLogger.get().warning(DatabaseUtils.TAG, "Over-writing contents of $new")
                }
                old.renameTo(new)
            }
        }
    }
}

