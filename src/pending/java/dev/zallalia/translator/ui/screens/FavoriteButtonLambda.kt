package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import dev.zallalia.translator.Language

/** Recomposition callback that calls [FavoriteButton] again with the captured arguments. */
class FavoriteButtonLambda(
  val isFavorite: Boolean,
  val language: Language,
  val slot2: LanguageAssetSlot2,
  val changed: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument is ignored; changed has bit 1 forced on so FavoriteButton recomposes with
   * the captured language and slot2.
   */
  override fun invoke(p1: ComposerImpl?, p2: Int) {
    val composer: ComposerImpl? = p1
    FavoriteButton(isFavorite, language, slot2, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
  }
}
