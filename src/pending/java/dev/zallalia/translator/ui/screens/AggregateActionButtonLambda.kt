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
  val onDownload: LanguageAssetSlot3,
  val onDelete: LanguageAssetSlot7,
  val onCancel: LanguageAssetSlot14,
  val changed: Int,
  val classId: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument is ignored, and classId is never read here. Forcing bit 1 on changed makes
   * the restarted AggregateActionButton run rather than skip.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    AggregateActionButton(
      state,
      enabled,
      onDownload,
      onDelete,
      onCancel,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
    )
  }
}
