package app.home2

/** Load state of one remote section of the home screen. */
enum class LoadState {
    Loading,
    Loaded,
    Empty,
    Failed,
}
