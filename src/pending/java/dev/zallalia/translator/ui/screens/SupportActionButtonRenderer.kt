/*
 * Replays SupportActionButton with the captured download state, readiness flag and three actions
 * when invoked with a Composer; the force parameter is ignored.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.MainActivityAction

private class SupportActionButtonRenderer(
  private val downloadState: DownloadState,
  private val isReady: Boolean,
  private val onDownload: TranslatorAppAction,
  private val onCancelDownload: MainActivityAction,
  private val onDelete: TranslatorAppAction,
  private val changed: Int,
  private val classId: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
    // Both branches make the identical call, so classId does not change the result; the changed
    // flags get their lowest bit set first.
    when (classId) {
      0 -> SupportActionButton(downloadState, isReady, onDownload, onCancelDownload, onDelete, composer, updateChangedFlags(changed or 0b0001))
      else -> SupportActionButton(downloadState, isReady, onDownload, onCancelDownload, onDelete, composer, updateChangedFlags(changed or 0b0001))
    }
  }
}
