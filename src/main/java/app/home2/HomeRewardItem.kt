package app.home2

/** One reward the user can claim with points, on the home screen. */
data class HomeRewardItem(val id: Int, val title: String, val points: Int)
