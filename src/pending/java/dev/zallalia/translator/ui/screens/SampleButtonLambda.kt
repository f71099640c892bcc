package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color

import dev.zallalia.translator.ui.components.SamplePlayer

/**
 * Recomposition callback that calls [SampleButton] again with the captured arguments.
 * Every [classId] variant renders the same button.
 */
class SampleButtonLambda(
  val packId: String,
  val text: String,
  val player: SamplePlayer,
  val color: Color,
  val changed: Int,
  val classId: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument and classId are ignored. The captured pack id, text, player and color
   * are replayed in declaration order, with bit 1 forced on changed.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    SampleButton(packId, text, player, color, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
  }
}
