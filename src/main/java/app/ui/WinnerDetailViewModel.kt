package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.util3.toAwardUiModel
import awards.AwardUiModel
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** What the winner detail shows (app/factories/WinnerDetailScreen.kt WinnersContent). */
sealed interface ScreenContent {
    data object Loading : ScreenContent
    data class Error(val message: String) : ScreenContent
    data class Loaded(val content: AwardUiModel) : ScreenContent
}

/** The award of route winner/{awardId}: the cached one at once, then GET users/awards/{id}. */
class WinnerDetailViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val awardId: Int = checkNotNull(savedStateHandle.get<Int>("awardId"))
    private val repository = AppContainer.userAwardsRepository

    private val _state = MutableStateFlow<ScreenContent>(
        repository.peekAwardById(awardId)?.let { ScreenContent.Loaded(it.toAwardUiModel()) } ?: ScreenContent.Loading
    )
    val state: StateFlow<ScreenContent> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // A shown award stays while it refreshes; an error page turns back into loading.
            if (_state.value is ScreenContent.Error) _state.value = ScreenContent.Loading
            // The repository already falls back to the cached award, so a failure has none to show.
            _state.value = when (val result = repository.fetchAwardById(awardId)) {
                is ApiResult.Success -> ScreenContent.Loaded(result.value.toAwardUiModel())
                is ApiResult.Failure -> ScreenContent.Error(result.message)
            }
        }
    }
}
