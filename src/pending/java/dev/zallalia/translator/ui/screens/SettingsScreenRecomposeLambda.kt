/*
 * Captures every argument of one SettingsScreen call so that the same call can be made again when
 * Compose restarts the scope. The values from the first composition are reused, and only the
 * composer comes from the restart.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.node.UiApplier
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.LanguageCatalog
import dev.zallalia.translator.MainActivityOnCreateLambda
import dev.zallalia.translator.browser.BrowserActivitySettingsLambda
import kotlin.ResultKt

// Re-invokes SettingsScreen when its composition scope restarts.
class SettingsScreenRecomposeLambda(
  private val settings: AppSettings,
  private val languageMetadataManager: UiApplier,
  private val languages: List<*>,
  private val catalog: LanguageCatalog,
  private val adblockDownloadState: DownloadState,
  private val isAdblockReady: Boolean,
  private val onSettingsChange: BrowserActivitySettingsLambda,
  private val onAdblockDownload: TranslatorAppLambda,
  private val onAdblockCancel: MainActivityOnCreateLambda,
  private val onAdblockDelete: TranslatorAppLambda,
  private val changedFlags: Int,
) : (ComposerImpl, Int) -> Unit {
  override fun invoke(
    composer: ComposerImpl,
    flags: Int,
  ) {
    // Bit 0 is set on the captured changedFlags before updateChangedFlags, and that result becomes
    // SettingsScreen's last argument.
    val changed = AnchoredGroupPath.updateChangedFlags(this.changedFlags or 1)
    // The composer from the restart goes between the captured values and the flags.
    ResultKt.SettingsScreen(
      this.settings,
      this.languageMetadataManager,
      this.languages,
      this.catalog,
      this.adblockDownloadState,
      this.isAdblockReady,
      this.onSettingsChange,
      this.onAdblockDownload,
      this.onAdblockCancel,
      this.onAdblockDelete,
      composer,
      changed,
    )
  }
}
