/*
 * Draws a drawable resource as an icon tinted with the theme's onSurface colour, dimmed to 70%
 * opacity when enabled and 30% when disabled; the icon itself handles no clicks.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun ToolIcon(
  iconRes: Int,
  contentDescription: String?,
  enabled: Boolean,
) {
  val painter = painterResource(iconRes)
  val tint =
    if (enabled) {
      MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
    } else {
      MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
    }
  Icon(painter, contentDescription, tint = tint)
}
