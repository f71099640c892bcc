/*
 * Replays AboutNavRow with captured arguments, ignoring the force parameter and setting the lowest
 * changed-flag bit before passing the flags through updateChangedFlags.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class AboutNavRowRenderer(
  private val label: String,
  private val iconRes: Int,
  private val onClick: () -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
    AboutNavRow(label, iconRes, onClick, composer, updateChangedFlags(changed or 0b0001))
  }
}
