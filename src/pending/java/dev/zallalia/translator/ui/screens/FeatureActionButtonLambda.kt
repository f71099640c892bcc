package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.DownloadState

/**
 * Recomposition callback that calls [FeatureActionButton] again with the captured arguments.
 * Every [classId] variant renders the same button.
 */
class FeatureActionButtonLambda(
  val state: DownloadState,
  val enabled: Boolean,
  val onDownload: Function0<Unit>,
  val onInstalledAction: Function0<Unit>,
  val onCancel: Function0<Unit>,
  val iconRes: Int,
  val installedDescription: String,
  val description: String,
  val changed: Int,
  val classId: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument and classId are ignored. installedDescription goes to the seventh
   * parameter and description to the parameter after it; swapping these two Strings would compile
   * silently. Bit 1 forces recomposition.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    FeatureActionButton(
      state,
      enabled,
      onDownload,
      onInstalledAction,
      onCancel,
      iconRes,
      installedDescription,
      description,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
    )
  }
}
