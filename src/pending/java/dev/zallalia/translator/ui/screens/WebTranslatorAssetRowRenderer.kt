/*
 * Replays WebTranslatorAssetRow with the captured label, optional subtitle, readiness, download
 * state and actions when given a Composer.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.MainActivityAction

private class WebTranslatorAssetRowRenderer(
  private val label: String,
  private val subtitle: String?,
  private val isReady: Boolean,
  private val downloadState: DownloadState,
  private val onDownload: TranslatorAppAction,
  private val onCancelDownload: MainActivityAction,
  private val onDelete: TranslatorAppAction,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * The force parameter is not used; only the stored changed flags, with their lowest bit set, go
   * through updateChangedFlags.
   */
  override fun invoke(composer: Composer, force: Int) {
    WebTranslatorAssetRow(
      label,
      subtitle,
      isReady,
      downloadState,
      onDownload,
      onCancelDownload,
      onDelete,
      composer,
      updateChangedFlags(changed or 0b0001)
    )
  }
}
