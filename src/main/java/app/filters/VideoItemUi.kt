package app.filters

import androidx.compose.ui.graphics.Color

/**
 * One video of the library as the list, the featured card and the player show it (VideosViewModel
 * builds it from the server's link items; the cards and the player sheet read it). The server
 * sends a name, a poster and a link only, so the details the cards show when present
 * (description, duration, views, rating) stay null and the level is the first.
 */
data class VideoItemUi(
    val id: String,
    val title: String,
    val posterUrl: String?,
    val url: String,
    val subtitle: String?,
    val thumbGradient: List<Color>,
    val tint: Color,
    val badge: String? = null,
    val description: String? = null,
    val duration: String? = null,
    val viewCount: Int? = null,
    val rating: Double? = null,
    val level: Int = 0,
)

/** The thumbnails' placeholder gradients and tints, taken in turn by the videos' positions. */
object CardStyles {
    val gradients: List<List<Color>> = listOf(
        listOf(Color(0xFF2E7D32), Color(0xFF81C784)),
        listOf(Color(0xFF4527A0), Color(0xFF9575CD)),
        listOf(Color(0xFFBF360C), Color(0xFFFF8A65)),
    )
    val tints: List<Color> = listOf(Color(0xFF81C784), Color(0xFF9575CD), Color(0xFFFF8A65))
}
