package saving

/** Where a save stands: not started, running, or done (the save button shows each). */
enum class SaveStatus {
    Idle,
    Loading,
    Success,
}
