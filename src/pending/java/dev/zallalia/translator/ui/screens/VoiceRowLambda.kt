/*
 * Stores the arguments of one VoiceRow call, including a nullable DownloadStatus, and replays them
 * in declaration order through invoke. All fields are vals, so the values never change after
 * construction.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.OnCreateLambda
import dev.zallalia.translator.ui.components.SamplePlayer

/** Recomposition callback that calls [VoiceRow] again with the captured arguments. */
class VoiceRowLambda(
  val region: VoiceWithRegion,
  val isSelected: Boolean,
  val isActive: Boolean,
  val isDefault: Boolean,
  val player: SamplePlayer,
  val onSelect: OnCreateLambda,
  val onDelete: Function0<Unit>,
  val status: DownloadStatus?,
  val changed: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The force argument is never read, and only the composer is passed on.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    // status may be null and is passed as is, while changed has its lowest bit forced on with or
    // 1.
    VoiceRow(
      region,
      isSelected,
      isActive,
      isDefault,
      player,
      onSelect,
      onDelete,
      status,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
    )
  }
}
