/*
 * Renders a full-width tinted card with a round icon badge, a headline above a message, and an
 * image loaded from a drawable resource. Every tint comes from the single color parameter at
 * different alphas, so the card, the badge and the icon share one hue.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun HeadlineCard(
  headline: String,
  message: String,
  color: Color,
  iconBase: ImageVector,
  imgRes: Int,
  modifier: Modifier = Modifier
) {
  // The context is read here because ImageRequest.Builder needs it to resolve imgRes.
  val context = LocalContext.current
  // The card fill uses the color at alpha 0.12 and the badge at 0.2, so the badge reads slightly
  // darker than the card behind it.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(24.dp))
      .background(color.copy(alpha = 0.12f))
      .padding(AppDimens.CardPadding),
    horizontalArrangement = Arrangement.spacedBy(AppDimens.M),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
      modifier = Modifier
        .size(48.dp)
        .clip(CircleShape)
        .background(color.copy(alpha = 0.2f)),
      contentAlignment = Alignment.Center
    ) {
      Icon(
        imageVector = iconBase,
        contentDescription = null,
        tint = color,
        modifier = Modifier.size(24.dp)
      )
    }
    // weight(1f) gives the text column only the width left after the 48 dp badge and the 88 dp
    // image are measured, so long text wraps instead of pushing the image out of the row.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      Text(headline, style = MaterialTheme.typography.titleMedium, color = AppColors.current.OnSurfaceVariant)
      Text(message, style = MaterialTheme.typography.bodySmall, color = AppColors.current.OnSurface)
    }
    // The caller's modifier is applied to this image, not to the Row.
    AsyncImage(
      model = ImageRequest.Builder(context).data(imgRes).crossfade(true).build(),
      contentScale = ContentScale.FillBounds,
      contentDescription = null,
      modifier = modifier
        .size(88.dp, 64.dp)
        .clip(RoundedCornerShape(12.dp))
    )
  }
}
