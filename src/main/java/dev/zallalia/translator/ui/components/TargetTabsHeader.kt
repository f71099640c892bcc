package dev.zallalia.translator.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.Language
import dev.zallalia.translator.R

/** What a language row asks for: a download of the language's pack, or its cancel. */
sealed interface LanguageEvent {
  data class Download(val language: Language) : LanguageEvent

  data class Cancel(val language: Language) : LanguageEvent
}

/**
 * The target tabs, and a menu to add a target. A tab or a menu choice sends its language to
 * onEvent; the menu also offers the languages still to download (downloadable), sending
 * LanguageEvent.Download, or LanguageEvent.Cancel while one downloads.
 */
@Composable
fun TargetTabsHeader(
  tabs: List<Language>,
  active: Language,
  choices: List<Language>,
  onEvent: (Any) -> Unit,
  downloadable: List<Language> = emptyList(),
  downloadStates: Map<String, DownloadState>? = null,
) {
  var menuOpen by remember { mutableStateOf(false) }
  // The row scrolls sideways so that many tabs stay reachable; the add button scrolls with them at
  // the end.
  Row(Modifier.horizontalScroll(rememberScrollState())) {
    // A tab sends its bare language, classId 0.
    tabs.forEach { language ->
      FilterChip(
        selected = language == active,
        onClick = TargetTabsHeaderAction(0, onEvent, language),
        label = { Text(language.displayName) },
      )
    }
    Box {
      TextButton(onClick = { menuOpen = true }) { Text(stringResource(R.string.add_target_language)) }
      DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
        // A choice also sends its bare language once the menu closes; the action object is built
        // and called at once.
        choices.forEach { language ->
          DropdownMenuItem(
            text = { Text(language.displayName) },
            onClick = {
              menuOpen = false
              TargetTabsHeaderAction(0, onEvent, language)()
            },
          )
        }
        // Languages still to download are listed after the ready choices.
        downloadable.forEach { language ->
          val downloading = downloadStates?.get(language.code)?.isDownloading == true
          // States are keyed by language code, and a missing map or entry counts as not
          // downloading. classId 2 sends Cancel and 3 sends Download.
          DropdownMenuItem(
            text = { Text(stringResource(if (downloading) R.string.cancel_language_download else R.string.download_language, language.displayName)) },
            onClick = {
              menuOpen = false
              TargetTabsHeaderAction(if (downloading) 2 else 3, onEvent, language)()
            },
          )
        }
      }
    }
  }
}
