/*
 * A composable function object that, when invoked, calls BarTextButton with the captured label,
 * enabled flag, click handler and modifier; the composer and changed arguments are not passed on.
 */
package dev.zallalia.translator.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class BarTextButtonLambda(
  private val label: String,
  private val enabled: Boolean,
  private val onClick: () -> Unit,
  private val modifier: Modifier,
  private val flags: Int,
) : @Composable (Composer?, Int) -> Unit {
  @Composable
  override fun invoke(
    composer: Composer?,
    changed: Int,
  ) {
    BarTextButton(
      label = label,
      enabled = enabled,
      onClick = onClick,
      modifier = modifier,
    )
  }
}
