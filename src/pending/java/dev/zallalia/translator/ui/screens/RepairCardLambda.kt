/*
 * Captures the plan size, the downloading flag, the repair callback and the changed mask, and
 * replays them unchanged when invoked.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Recomposition callback that calls [RepairCard] again with the captured arguments. */
class RepairCardLambda(
  val planSize: Long,
  val isDownloading: Boolean,
  val onRepair: TranslatorAppLambda11,
  val changed: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  override fun invoke(composer: ComposerImpl?, force: Int) {
    // The Int argument is ignored, and changed gets its lowest bit set before updateChangedFlags.
    RepairCard(planSize, isDownloading, onRepair, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
  }
}
