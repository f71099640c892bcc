package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.DownloadState

/**
 * Recomposition callback that calls [AggregateActionButton] again with the captured arguments.
 * Every [classId] variant renders the same button.
 */
class AggregateActionButtonLambda(
  val state: DownloadState,
  val enabled: Boolean,
  val slot3: LanguageAssetSlot3,
  val slot7: LanguageAssetSlot7,
  val slot14: LanguageAssetSlot14,
  val changed: Int,
  val classId: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument is ignored, and classId is never read here. Forcing bit 1 on changed makes
   * the restarted AggregateActionButton run rather than skip.
   */
  override fun invoke(p1: ComposerImpl?, p2: Int) {
    val composer: ComposerImpl? = p1
    AggregateActionButton(
      state,
      enabled,
      slot3,
      slot7,
      slot14,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
    )
  }
}
