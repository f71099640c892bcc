package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Recomposition callback that calls [RepairCard] again with the captured arguments. */
class RepairCardLambda(
  val cardColor: Long,
  val enabled: Boolean,
  val onAction: TranslatorAppLambda11,
  val changed: Int,
) : Function2<ComposerImpl?, Int, Unit> {
  /**
   * The second argument is ignored, and changed is always passed with bit 1 set, so the recomposed
   * call is forced to run rather than reuse its previous result.
   */
  override fun invoke(p1: ComposerImpl?, p2: Int) {
    val l: Long = cardColor
    val composer: ComposerImpl? = p1
    RepairCard(l, enabled, onAction, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
  }
}
