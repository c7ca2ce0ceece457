/*
 * Profile initialization only hands off to the view model's waitForAuthAndPrompt.
 */
package app.profile.ui

internal suspend fun initProfile(viewModel: ProfileViewModel2) {
    viewModel.waitForAuthAndPrompt()
}
