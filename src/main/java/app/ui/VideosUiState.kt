package app.ui

import app.filters.VideoItemUi

/** What the videos screen shows (VideosViewModel writes it; app/player2 VideoScreen reads it). */
sealed interface VideosUiState

/** Nothing cached yet and the fetch still running. */
object VideosLoading : VideosUiState

/** The fetch failed and nothing was shown before. */
data class ErrorState(val message: String) : VideosUiState

/**
 * The list: [hero] is the featured video, [query] the search text, [playing] the video in the
 * player sheet and [fullscreenVideo] the one shown full screen.
 */
data class ReadyState(
    val hero: VideoItemUi?,
    val videos: List<VideoItemUi>,
    val query: String,
    val playing: VideoItemUi?,
    val fullscreenVideo: VideoItemUi?,
    val isRefreshing: Boolean,
) : VideosUiState
