package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.Language

/** Recomposition callback that calls [FavoriteButton] again with the captured arguments. */
class FavoriteButtonLambda(
  val isFavorite: Boolean,
  val language: Language,
  val onToggle: LanguageAssetSlot2,
  val changed: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument is ignored; changed has bit 1 forced on so FavoriteButton recomposes with
   * the captured language and onToggle.
   */
  override fun invoke(composer: ComposerImpl?, force: Int) {
    FavoriteButton(isFavorite, language, onToggle, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
  }
}
