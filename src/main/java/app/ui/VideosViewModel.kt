/*
 * Holds the educational-videos screen state as one StateFlow that moves between loading, ready and
 * error states. Construction seeds it from the repository's cached list, then the later init block
 * calls refresh, which fetches from the network and rebuilds the ready state while keeping the
 * user's query, playing video and fullscreen video. The user-action methods change only a
 * ReadyState, by copy, and leave other states alone. buildUiState turns raw link items into card
 * models and picks a random hero.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.dispatch.ScreenTimingTracker
import app.filters.CardStyles
import app.filters.VideoItemUi
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import com.quavevex.gam_iran.core.videos.EducationalVideoLinkItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VideosViewModel : ViewModel() {
    private val repository = AppContainer.videosRepository
    /**
     * With no cached videos the screen starts as loading; otherwise it starts ready with an empty
     * query and nothing playing.
     */
    private val _uiState = MutableStateFlow<VideosUiState>(value = run {
        val cachedVideos = repository.peekEducationalVideos().orEmpty()
        if (cachedVideos.isEmpty()) {
            VideosLoading
        } else {
            // Cache-first UX: show cached content immediately, refresh in background.
            buildUiState(items = cachedVideos, query = "", playing = null, fullscreenVideo = null)
        }
    })

    init {
        ScreenTimingTracker.markHidden("Videos")
        run {
            // Only a state built from cache is Ready at this point, so timing is finished here
            // with FromCache; a successful refresh calls finishScreen again later.
            val v = (_uiState.value as? ReadyState)
            if (v != null) {
                ScreenTimingTracker.finishScreen(
                    screenName = "Videos",
                    navigationState = mapOf(
                        "VideoCount" to v.videos.size,
                        "FromCache" to true,
                    )
                )
            }
        }
    }

    val uiState: StateFlow<VideosUiState> = _uiState.asStateFlow()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so refresh runs only after
     * _uiState and uiState exist.
     */
    init {
        refresh()
    }

    fun refresh() {
        // Captured before the state is replaced; the coroutine checks whether it was Ready and
        // carries over the latest query, playing and fullscreen video.
        val current = _uiState.value
        if (current is ReadyState) {
            // An existing list stays on screen and only gains the refreshing flag.
            _uiState.value = current.copy(isRefreshing = true)
        } else {
            val cachedVideos = repository.peekEducationalVideos().orEmpty()
            _uiState.value = if (cachedVideos.isEmpty()) {
                VideosLoading
            } else {
                // Don't show a blocking spinner when we already have cache.
                buildUiState(
                    items = cachedVideos,
                    query = "",
                    playing = null,
                    fullscreenVideo = null
                )
            }
        }

        viewModelScope.launch {
            when (val result = repository.fetchEducationalVideos()) {
                is ApiResult.Success -> {
                    val items = result.value
                    // The state is read again after the fetch because the user may have typed,
                    // played or gone fullscreen while waiting; if it is not Ready, the query falls
                    // back to empty and nothing is carried over.
                    val latest = _uiState.value as? ReadyState
                    val query = latest?.query.orEmpty()
                    val playing = latest?.playing
                    val fullscreenVideo = latest?.fullscreenVideo
                    // buildUiState always sets isRefreshing to false and picks a new random hero
                    // on every successful fetch.
                    val state = buildUiState(
                        items = items,
                        query = query,
                        playing = playing,
                        fullscreenVideo = fullscreenVideo
                    )
                    _uiState.value = state
                    ScreenTimingTracker.finishScreen(
                        screenName = "Videos",
                        navigationState = mapOf("VideoCount" to state.videos.size)
                    )
                }

                is ApiResult.Failure -> {
                    if (current is ReadyState) {
                        // The latest Ready state is preferred so edits made during the fetch
                        // survive; the captured state is the fallback.
                        _uiState.value = (_uiState.value as? ReadyState ?: current).copy(isRefreshing = false)
                    } else {
                        val message =
                            result.message.ifBlank { "خطا در دریافت ویدیوها" }
                        _uiState.value = ErrorState(message = message)
                        ScreenTimingTracker.finishScreen(screenName = "Videos", navigationState = mapOf("Error" to true))
                    }
                }
            }
        }
    }

    /** The search text, normalised; ignored outside the list. */
    fun onQueryChange(query: String) {
        val state = _uiState.value
        if (state is ReadyState) {
            // Only the normalised text is stored; nothing is filtered here.
            _uiState.value = state.copy(query = PersianTextNormalizer.normalize(query))
        }
    }

    /** Opens [video] in the player sheet; ignored outside the list. */
    fun onPlay(video: VideoItemUi) {
        val state = _uiState.value
        if (state is ReadyState) {
            _uiState.value = state.copy(playing = video)
        }
    }

    fun onClosePlayer() {
        val st = _uiState.value
        if (st is ReadyState) _uiState.value = st.copy(playing = null)
    }

    /** The video in the sheet goes full screen; with none playing the state stays as it is. */
    fun onEnterFullscreen() {
        val st = _uiState.value
        if (st is ReadyState) {
            val playing = st.playing
            // The video moves from the sheet to fullscreen, so both are never set by this step;
            // for example playing A and fullscreen null become playing null and fullscreen A.
            _uiState.value = if (playing != null) st.copy(playing = null, fullscreenVideo = playing) else st
        }
    }

    fun onExitFullscreen() {
        val st = _uiState.value
        if (st is ReadyState) _uiState.value = st.copy(fullscreenVideo = null)
    }

    private companion object {
        fun buildUiState(
            items: List<EducationalVideoLinkItem>,
            query: String,
            playing: VideoItemUi?,
            fullscreenVideo: VideoItemUi?
        ): ReadyState {
            val gradients = CardStyles.gradients
            val tints = CardStyles.tints
            // Items with a null or blank link are dropped, but styles use the original index, so
            // with three gradients the item at index 4 gets gradients[1] even when earlier items
            // were dropped.
            val videos = items.mapIndexedNotNull { index, item ->
                val link = item.videoLink.orEmpty().trim().takeIf { it.isNotBlank() }
                    ?: return@mapIndexedNotNull null
                val title =
                    item.name.orEmpty().trim()
                        .ifBlank { "ویدیو آموزشی" }
                val poster = item.posterLink.orEmpty().trim().takeIf { it.isNotBlank() }
                VideoItemUi(
                    id = "server-$link",
                    title = title,
                    posterUrl = poster,
                    url = link,
                    subtitle = "آموزشی",
                    thumbGradient = gradients[index % gradients.size],
                    tint = tints[index % tints.size]
                )
            }
            // The hero is a badged copy of one list entry, which stays in videos without the
            // badge; it is null when the list is empty.
            val hero = videos.randomOrNull()
                ?.copy(
                    badge = "ویژه"
                )
            return ReadyState(
                hero = hero,
                videos = videos,
                query = query,
                playing = playing,
                fullscreenVideo = fullscreenVideo,
                isRefreshing = false
            )
        }
    }
}
