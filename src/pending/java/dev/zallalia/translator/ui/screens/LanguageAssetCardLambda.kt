/*
 * Holds every argument of one LanguageAssetCard call, including three DownloadState values, many
 * slot callbacks and three changed masks, so the card can be drawn again with the same inputs.
 * Calling invoke is the only path, and it passes the fields straight through in declaration order.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.DownloadState

/** Recomposition callback that calls [LanguageAssetCard] again with the captured arguments. */
class LanguageAssetCardLambda(
  val row: LanguageAssetRow,
  val isSelected: Boolean,
  val isFavorite: Boolean,
  val isInstalled: Boolean,
  val state: DownloadState,
  val state1: DownloadState,
  val state2: DownloadState,
  val onToggleExpanded: () -> Unit,
  val slot2: LanguageAssetSlot2,
  val slot3a: LanguageAssetSlot3,
  val slot4a: LanguageAssetSlot4,
  val slot3b: LanguageAssetSlot3,
  val slot3c: LanguageAssetSlot3,
  val slot7a: LanguageAssetSlot7,
  val slot3d: LanguageAssetSlot3,
  val onDownloadTts: () -> Unit,
  val slot4b: LanguageAssetSlot4,
  val slot3e: LanguageAssetSlot3,
  val slot3f: LanguageAssetSlot3,
  val slot7b: LanguageAssetSlot7,
  val slot14: LanguageAssetSlot14,
  val changed: Int,
  val changed1: Int,
  val changed2: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The Int argument is never read, and only the composer is passed on, so the result depends
   * solely on the captured fields.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    // Only the first mask gets its lowest bit set with or 1, while changed1 and changed2 go
    // through updateChangedFlags unmodified. Several slot fields share a type, so a reordered
    // argument list would still compile.
    LanguageAssetCard(
      row,
      isSelected,
      isFavorite,
      isInstalled,
      state,
      state1,
      state2,
      onToggleExpanded,
      slot2,
      slot3a,
      slot4a,
      slot3b,
      slot3c,
      slot7a,
      slot3d,
      onDownloadTts,
      slot4b,
      slot3e,
      slot3f,
      slot7b,
      slot14,
      composer,
      AnchoredGroupPath.updateChangedFlags(changed or 1),
      AnchoredGroupPath.updateChangedFlags(changed1),
      AnchoredGroupPath.updateChangedFlags(changed2),
    )
  }
}
