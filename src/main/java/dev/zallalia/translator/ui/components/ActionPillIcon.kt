/*
 * Loads a drawable resource as a painter and draws it as an icon tinted white, replacing the
 * drawable's own colours.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
internal fun ActionPillIcon(
  iconRes: Int,
  contentDescription: String?,
) {
  val painter = painterResource(iconRes)
  Icon(painter, contentDescription, tint = Color.White)
}
