/*
 * Lets the view model's language state manager receive the download service's events once a
 * service is present.
 */
package dev.zallalia.translator.ui.screens

import androidx.compose.runtime.MutableState
import dev.zallalia.translator.DownloadService
import dev.zallalia.translator.ui.TranslatorViewModel

suspend fun connectDownloadEvents(
  downloadService: MutableState<DownloadService?>,
  viewModel: TranslatorViewModel,
) {
  // Reads the holder only once, so a service set later is connected only if this runs again.
  downloadService.value?.let { service ->
    viewModel.languageStateManager.connectToDownloadEvents(service.downloadEvents)
  }
}
