/*
 * Shows the video library from a VideosViewModel. Its state flow is collected, and VideoScreen
 * shows a spinner, an error page with retry, or the searchable list. Playing, closing and
 * fullscreen actions go to the view model, whose ready state then names the video for the bottom
 * player sheet and the video for the landscape fullscreen dialog. The help content lives in a
 * remembered ScreenInfoState, which the info button fills and whose hide method is given to the
 * sheet as its dismiss. Screen timing is reported through TrackScreenVisit on every state.
 */
package app.player2

import com.quavevex.gam_iran.R
import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brands.ui.ScreenInfoState
import app.filters.VideoItemUi as Video
import app.settings.VideoListUi
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.appColors
import app.ui.ErrorState
import app.ui.ReadyState
import app.ui.VideoLibraryContent
import app.ui.VideosLoading
import app.ui.VideosUiState
import app.ui.VideosViewModel
import app.ui.components.ScreenContainer
import app.videos.ExternalContentView
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer

// The videos library (the home shell's Discover tab).

@Composable
fun VideosScreen(viewModel: VideosViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // It is remembered so an open help sheet survives recomposition, and a non-null currentInfo
    // shows the sheet below.
    val holder = rememberHolder()

    // Ready and error both count as finished. The count is 0 unless the state is ready.
    TrackScreenVisit(
        "Videos",
        uiState is VideosLoading,
        uiState is ReadyState || uiState is ErrorState,
        (uiState as? ReadyState)?.videos?.size ?: 0
    )

    // Retry, search, play and every player action go straight to the view model, and only the info
    // button is handled in this composable.
    VideoScreen(
        state = uiState,
        onInfoClick = { holder.updateInfo(VideoLibraryContent.videoLibrary) },
        onRetry = viewModel::refresh,
        onQueryChange = viewModel::onQueryChange,
        onPlay = viewModel::onPlay,
        onClosePlayer = viewModel::onClosePlayer,
        onEnterFullscreen = viewModel::onEnterFullscreen,
        onExitFullscreen = viewModel::onExitFullscreen
    )

    // The sheet is composed after the screen, so it draws on top of it, and it shows only while
    // the holder has info.
    holder.currentInfo?.let { infoMsg ->
        DismissibleSheet(infoMsg, holder::hide)
    }
}


/**
 * This is the library's error page, drawn on the theme background inside ScreenContainer.
 */
@Composable
fun ErrorView(message: String, onInfoClick: () -> Unit, onRetry: () -> Unit) {
    ScreenContainer(modifier = Modifier.background(AppColors.current.background, RectangleShape)) {
        ErrorContent(message, onInfoClick, onRetry)
    }
}

/**
 * Shows the ready state as the list, adding the player sheet and the fullscreen dialog when the
 * state names a video for each.
 */
@Composable
fun PlayerContent(
    state: ReadyState,
    onInfoClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    onPlay: (Video) -> Unit,
    onClosePlayer: () -> Unit,
    onEnterFullscreen: () -> Unit,
    onExitFullscreen: () -> Unit
) {
    // The list state is remembered here and passed down, so the scroll position survives when a
    // new ready state arrives.
    val listState = rememberLazyListState()
    ScreenContainer(modifier = Modifier.background(AppColors.current.background, RectangleShape)) {
        VideoListContent(listState, onInfoClick, state, onQueryChange, onPlay)
    }
    // Copying into locals allows the smart cast from the nullable properties. The two players are
    // checked separately, so both can be shown at once.
    val selectedVideo = state.playing
    // The sheet's fullscreen button calls onEnterFullscreen, and whether the sheet stays open
    // depends on the next state's playing value.
    if (selectedVideo != null) VideoListUi.VideoPlayerSheet(video = selectedVideo, onClose = onClosePlayer, onFullScreenClick = onEnterFullscreen)
    val fullscreenVideo = state.fullscreenVideo
    // Back or the close button calls onExitFullscreen, and the dialog leaves only when a state
    // without fullscreenVideo arrives.
    if (fullscreenVideo != null) VideoPlayerScreen(video = fullscreenVideo, onDismiss = onExitFullscreen)
}

@Composable
fun VideoScreen(
    state: VideosUiState,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    onQueryChange: (String) -> Unit,
    onPlay: (Video) -> Unit,
    onClosePlayer: () -> Unit,
    onEnterFullscreen: () -> Unit,
    onExitFullscreen: () -> Unit
) {
    val screenState = state
    when (screenState) {
        // VideosLoading is matched by equality and the other states by type, and each branch gets
        // only the callbacks it uses.
        VideosLoading -> LoadingView()
        is ErrorState -> ErrorView(screenState.message, onInfoClick, onRetry)
        is ReadyState -> PlayerContent(screenState, onInfoClick, onQueryChange, onPlay, onClosePlayer, onEnterFullscreen, onExitFullscreen)
    }
}

/**
 * Plays the same role as rememberSheetState: a ScreenInfoState that records which help info is
 * open.
 */
@Composable
fun rememberHolder(): ScreenInfoState {
    // The same instance is kept across recompositions until this call leaves the composition.
    return remember { ScreenInfoState() }
}


@Composable
fun LoadingView() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The spinner is tinted with the theme's progress colour, unlike the default one in
        // LoadingContent.
        CircularProgressIndicator(color = appColors().progressColor)
    }
}

/** The header, the fetch's error message and the retry button. */
@Composable
fun ErrorContent(message: String, onInfoClick: () -> Unit, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(AppDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is the same header the list shows, so the help button stays reachable on an error.
        VideoListUi.VideoLibraryHeader(onInfoClick)
        VideoListUi.CenteredMessage(message, Modifier)
        // The label is a fixed string, and pressing the button calls onRetry.
        TextButton(onClick = onRetry) { Text("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f") }
    }
}

/**
 * The list: header, search field, the featured video (while no search is typed), then every video
 * whose title holds the search text, two a row.
 */
@Composable
fun VideoListContent(
    listState: LazyListState,
    onInfoClick: () -> Unit,
    state: ReadyState,
    onQueryChange: (String) -> Unit,
    onPlay: (Video) -> Unit
) {
    // The query is trimmed, so one made of spaces counts as empty and shows every video along with
    // the hero.
    val query = state.query.trim()
    // Only the title goes through the normalizer before the case-insensitive substring match, and
    // the query is used as trimmed.
    val shown = if (query.isEmpty()) state.videos
    else state.videos.filter { PersianTextNormalizer.normalize(it.title).contains(query, ignoreCase = true) }
    LazyColumn(
        Modifier.fillMaxSize().padding(horizontal = AppDimens.screenPadding),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        item { VideoListUi.VideoLibraryHeader(onInfoClick) }
        item {
            // The field shows state.query as typed, untrimmed, and is given onQueryChange for
            // edits.
            VideoListUi.VideoSearchField(Modifier, state.query, "\u062c\u0633\u062a\u062c\u0648\u06cc \u0648\u06cc\u062f\u06cc\u0648", onQueryChange)
        }
        val hero = state.hero
        // The featured block shows only when the state has a hero and no search text is typed. A
        // missing badge gives an empty section title.
        if (hero != null && query.isEmpty()) {
            item { VideoListUi.SectionTitle(R.drawable.ic_sparkle, Modifier, hero.badge.orEmpty()) }
            // Tapping the card plays the hero through the same onPlay that the grid uses.
            item { VideoListUi.FeaturedVideoCard(hero, { onPlay(hero) }, Modifier) }
        }
        item {
            VideoListUi.SectionTitle(R.drawable.ic_bolt, Modifier, "\u0647\u0645\u0647 \u0648\u06cc\u062f\u06cc\u0648\u0647\u0627")
        }
        item {
            // An empty result shows a fixed message instead of the grid, whether the search
            // matched nothing or the library itself is empty.
            if (shown.isEmpty()) {
                VideoListUi.CenteredMessage("\u0648\u06cc\u062f\u06cc\u0648\u06cc\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f", Modifier)
            } else {
                // The grid takes an ArrayList, so the shown list is copied into a new one.
                VideoListUi.VideoGrid(ArrayList(shown), onPlay, Modifier)
            }
        }
    }
}

/**
 * The video full screen, turned to landscape while it shows; back or the close button leaves
 * it.
 */
@Composable
fun VideoPlayerScreen(video: Video, onDismiss: () -> Unit) {
    // This is null when the context is not an Activity, and then the orientation is left alone.
    val activity = LocalContext.current as? Activity
    DisposableEffect(activity) {
        // The orientation in force before the player opened is kept and restored on dispose. With
        // no activity the UNSPECIFIED fallback is never applied, because every write goes through
        // activity?.
        val originalOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // SENSOR_LANDSCAPE lets the sensor choose either landscape direction.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        onDispose { activity?.requestedOrientation = originalOrientation }
    }
    // Setting usePlatformDefaultWidth to false lets the dialog fill the screen width instead of
    // using the platform's dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // The content view fills the black box, and the close button is composed after it, so
            // it sits on top.
            ExternalContentView(video.url, Modifier.fillMaxSize())
            IconButton(onDismiss, Modifier.align(Alignment.TopStart).padding(AppDimens.spaceMedium)) {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
            }
        }
    }
}
