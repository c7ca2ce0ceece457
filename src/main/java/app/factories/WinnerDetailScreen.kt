/*
 * Shows one award from a view model's state. WinnerDetailScreen collects that state and a sheet
 * state, and WinnersContent turns the state into a loading view, an error surface with a retry
 * button, or the certificate section. Sharing sends the award as plain text through a chooser. The
 * certificate dialog opens over the content only while a saved flag is set and the state is
 * loaded, and the info sheet shows whenever the sheet state holds info.
 */
package app.factories

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brands.state.BrandSectionDefaults
import app.player2.DismissibleSheet
import app.player2.LoadingContent
import app.player2.rememberSheetState
import app.theme.AppColors
import app.ui.ScreenContent
import app.ui.WinnerDetailViewModel
import app.ui.components.CertificateDialog
import app.ui.components.CertificateOperations
import app.ui.components.ProvideLtrContent
import awards.AwardUiModel

// The winner detail pieces, and the screen that route winner/{awardId} shows.
@Composable
fun WinnerDetailScreen(onBack: () -> Unit, viewModel: WinnerDetailViewModel = viewModel()) {
    // The state is collected only while the lifecycle is at least started, as
    // collectAsStateWithLifecycle does by default.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val sheetState = rememberSheetState()
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open across configuration changes and activity recreation.
    var showCertificate by rememberSaveable { mutableStateOf(false) }
    BackHandler(onBack = onBack)
    WinnersContent(
        state = state,
        onInfoClick = { sheetState.updateInfo(BrandSectionDefaults.brandSection) },
        onRetry = viewModel::load,
        onShare = { shareAward(context, it.content) },
        onCertificateClick = { showCertificate = true },
    )
    // When the state leaves Loaded, the dialog disappears but the flag stays true, so the dialog
    // comes back as soon as the state is Loaded again.
    val loaded = state as? ScreenContent.Loaded
    if (showCertificate && loaded != null) {
        CertificateDialog(loaded.content, onDismiss = { showCertificate = false })
    }
    // The sheet appears whenever the sheet state holds info, and hide is the callback that
    // dismisses it.
    val info = sheetState.currentInfo
    if (info != null) {
        DismissibleSheet(info, sheetState::hide)
    }
}

// Shares the award's summary and certificate number as text, as the event detail shares its event.
private fun shareAward(context: Context, award: AwardUiModel) {
    // The summary template is used as it is, with the certificate number on the next line.
    val text = award.summaryTemplate + "\n" + award.certificateNumber
    // An ACTION_SEND intent of type text/plain with EXTRA_TEXT is the platform's plain-text share.
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // createChooser asks the user to pick a target on every share instead of reusing a default
    // app.
    context.startActivity(Intent.createChooser(intent, "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"))
}

/**
 * The error view: the info header, the error message and a retry button, stacked and centred
 * horizontally.
 */
@Composable
private fun ContentSurface(
    message: String,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The full-size background goes on the wrapper's modifier, and the column fills it.
    ProvideLtrContent(modifier.fillMaxSize().background(AppColors.current.surface)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            InfoSection(onInfoClick = onInfoClick)
            Text(
                text = message,
                color = AppColors.current.subtitle,
            )
            // The button calls onRetry, which the screen wires to viewModel::load.
            Button(onClick = onRetry) {
                Text("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f")
            }
        }
    }
}

/**
 * The loaded view: the info header above the certificate actions, in a column that scrolls
 * vertically.
 */
@Composable
private fun CertificateSection(
    content: AwardUiModel,
    onInfoClick: () -> Unit,
    onShareClick: () -> Unit,
    onCertificateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ProvideLtrContent(modifier.background(AppColors.current.surface)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            InfoSection(onInfoClick = onInfoClick)
            // The certificate's download action is wired to the share callback, so it shares the
            // award's text.
            CertificateOperations(
                item = content,
                onViewClick = onCertificateClick,
                onDownloadClick = onShareClick,
            )
        }
    }
}

@Composable
fun WinnersContent(
    state: ScreenContent,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    onShare: (ScreenContent.Loaded) -> Unit,
    onCertificateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers the three ScreenContent cases shown: Loading, Error and Loaded.
    when (state) {
        ScreenContent.Loading -> {
            LoadingContent()
        }

        is ScreenContent.Error -> {
            ContentSurface(message = state.message, onInfoClick = onInfoClick, onRetry = onRetry, modifier = modifier)
        }

        is ScreenContent.Loaded -> {
            // The lambda is remembered per onShare and state, so CertificateSection receives the
            // same instance across recompositions until either of them changes.
            val onShareClick = remember(onShare, state) { { onShare(state) } }
            // The certificate section is given the loaded award and the share lambda remembered
            // above.
            CertificateSection(
                content = state.content,
                onInfoClick = onInfoClick,
                onShareClick = onShareClick,
                onCertificateClick = onCertificateClick,
            )
        }
    }
}
