package viewstate

/**
 * The per-view state object that app.ui.screens.UiUtils.getOrCreateViewState keeps in a view tag;
 * that file only creates and returns it.
 */
class ViewState
